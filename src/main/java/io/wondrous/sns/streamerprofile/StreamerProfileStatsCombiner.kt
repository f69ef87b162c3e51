/*
 * Builds profile stats from the profile's counts and a Boolean flag. The flag is passed through
 * unchanged as the second constructor argument.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStats

internal object StreamerProfileStatsCombiner : (StreamerProfile, Boolean) -> StreamerProfileStats {
    override fun invoke(value1: StreamerProfile, value2: Boolean) =
        StreamerProfileStats(
            value1.counts,
            value2
        )
}
