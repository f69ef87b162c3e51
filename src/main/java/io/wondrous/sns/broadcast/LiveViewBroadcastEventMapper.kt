/*
 * Builds a copy of the stored live-view event whose detailed source info holds the profile's
 * gender in lowercase. If the detailed source info is null, the copy keeps it null and the gender
 * is not used.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.Profile

internal class LiveViewBroadcastEventMapper(
    private val event: SnsEventLiveViewBroadcast
) : (Profile) -> SnsEventLiveViewBroadcast {
    override fun invoke(profile: Profile): SnsEventLiveViewBroadcast = event.copy(
        detailedSourceInfo = event.detailedSourceInfo?.copy(
            gender = profile.gender.toString().lowercase()
        )
    )
}
