/*
 * Pulls the HD stream config out of a streamer subscription config so that its video profile can
 * be read next.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubsHdStreamConfig
import sns.live.subs.data.StreamerSubscriptionConfig

internal object HdStreamConfigOfSubscription : Function1<StreamerSubscriptionConfig, StreamerSubsHdStreamConfig> {

    override fun invoke(config: StreamerSubscriptionConfig) = config.hdStreamConfig
}
