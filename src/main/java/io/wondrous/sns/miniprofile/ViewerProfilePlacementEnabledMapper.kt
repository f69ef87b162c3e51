/*
 * True only when subscriptions are enabled and the subscriber config enables viewer profile
 * placement.
 */
package io.wondrous.sns.miniprofile

import sns.live.subs.data.StreamerSubscriptionConfig

internal object ViewerProfilePlacementEnabledMapper : (StreamerSubscriptionConfig) -> Boolean {

    override fun invoke(config: StreamerSubscriptionConfig): Boolean =
        config.enabled && config.subscriberConfig.viewerProfilePlacementEnabled
}
