/*
 * Ignores the Unit trigger value and returns the accompanying profile unchanged.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object ReportProfileSelector : (Unit, StreamerProfile) -> StreamerProfile {
    override fun invoke(unit: Unit, profile: StreamerProfile) = profile
}
