/*
 * Pairs a streamer profile with a user render config, profile first, as a typed two-argument
 * combiner.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.model.UserRenderConfig

internal object ProfileWithRenderConfig : (StreamerProfile, UserRenderConfig) -> Pair<StreamerProfile, UserRenderConfig> {
    override fun invoke(value1: StreamerProfile, value2: UserRenderConfig) = value1 to value2
}
