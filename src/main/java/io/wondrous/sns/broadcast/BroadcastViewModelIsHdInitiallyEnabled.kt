/*
 * Reads the subscribed flag of a subscription status and uses it as the initial HD state.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.SubscriptionStatus

internal object BroadcastViewModelIsHdInitiallyEnabled : (SubscriptionStatus) -> Boolean {
    override fun invoke(status: SubscriptionStatus): Boolean = status.subscribed
}
