/*
 * Turns a feedback announcement into its destination string, returned as stored with no checks.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement

private object FeedbackAnnouncementClickFunction : Function1<FeedbackAnnouncement, String> {
    override operator fun invoke(it: FeedbackAnnouncement): String = it.destination
}
