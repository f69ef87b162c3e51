package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.SnsUserDetails

/**
 * True only when the profile's active broadcast id is null or empty.
 */
private object OpenUserAnnouncementProfileFunction : Function1<OpenProfile, Boolean> {
    override operator fun invoke(it: OpenProfile): Boolean {
        return SnsUserDetails.activeBroadcastId(it.profile).isNullOrEmpty()
    }
}
