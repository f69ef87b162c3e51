/*
 * Passes the profile through unchanged, discarding the Unit value it is combined with.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object SeeAllFansProfileSelector : (Unit, StreamerProfile) -> StreamerProfile {
    override fun invoke(unit: Unit, profile: StreamerProfile) = profile
}
