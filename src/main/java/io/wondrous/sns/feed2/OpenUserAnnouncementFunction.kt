package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.metadata.StreamerProfile

/**
 * ownProfile is true only when the profile's tmgUserId equals the given id string.
 */
private object OpenUserAnnouncementFunction : Function2<StreamerProfile, String, OpenProfile> {
    override operator fun invoke(profile: StreamerProfile, id: String): OpenProfile = OpenProfile(
        profile = profile,
        ownProfile = profile.tmgUserId == id,
        ttype = "event_ribbon"
    )
}
