/*
 * Pairs a user profile with one subscription, as subscriptions() returns them.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.Profile

data class SubscriptionUserInfo(
    val profile: Profile,
    val subscription: SubscriptionInfo
)
