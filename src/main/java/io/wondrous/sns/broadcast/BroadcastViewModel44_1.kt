/*
 * Returns the battlesCooldownPlacementEnabled flag from the subscription config's
 * subscriberConfig.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubscriptionConfig

private object BroadcastViewModel44_1 : (StreamerSubscriptionConfig) -> Boolean by ({ it.subscriberConfig.battlesCooldownPlacementEnabled })
