/*
 * Reads the video profile string from the streamer subscriptions HD stream config.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubsHdStreamConfig

internal object HdProfileOfConfig : Function1<StreamerSubsHdStreamConfig, String> {

    override fun invoke(config: StreamerSubsHdStreamConfig) = config.videoProfile
}
