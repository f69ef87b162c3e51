/*
 * Returns whether a subscription status reports the user as subscribed. The result may be null.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.SubscriptionStatus

internal object RightStreamerSubscribed : (SubscriptionStatus) -> Boolean? {
    override fun invoke(status: SubscriptionStatus): Boolean? = status.subscribed
}
