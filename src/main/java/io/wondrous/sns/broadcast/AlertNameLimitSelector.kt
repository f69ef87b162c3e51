/*
 * Reads the new-subscriber alert name limit from a streamer subscription config. The limit may be
 * null.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubscriptionConfig

internal object AlertNameLimitSelector : (StreamerSubscriptionConfig) -> Int? {
    override fun invoke(config: StreamerSubscriptionConfig): Int? = config.newSubscriberAlertNameLimit
}
