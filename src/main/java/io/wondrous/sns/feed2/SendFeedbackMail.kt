/*
 * Builds a FeedbackMail from the destination string and the profile's tmgUserId; other profile
 * fields are not used.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.Profile

private object SendFeedbackMail : ((String, Profile) -> FeedbackMail) {
    override fun invoke(destination: String, profile: Profile): FeedbackMail {
        return FeedbackMail(destination, profile.tmgUserId)
    }
}
