/*
 * Ignores the Unit trigger value and returns the profile passed alongside it unchanged.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object OpenHostAppProfileSelector : (Unit, StreamerProfile) -> StreamerProfile {
    override fun invoke(unit: Unit, profile: StreamerProfile) = profile
}
