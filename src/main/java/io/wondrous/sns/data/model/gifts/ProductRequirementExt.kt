package io.wondrous.sns.data.model.gifts

import io.wondrous.sns.data.model.UserInventory
import sns.live.subs.data.SubscriptionUserInfo

/**
 * True when the product asks anything of its sender.
 */
fun ProductRequirements.hasRequirements(): Boolean =
    self.skus.isNotEmpty() || self.subscriptionRequired

fun ProductRequirement.hasSubscriptionRequirement(): Boolean = subscriptionRequired

/**
 * True when the current user cannot send the product: a subscription is required and the user does
 * not subscribe to the recipient (sending to oneself is never locked by it), or items are required
 * and the inventory holds none of them.
 */
fun ProductRequirement.isLocked(
    inventory: UserInventory,
    subscriptions: List<SubscriptionUserInfo>?,
    recipientUserId: String?,
    currentUserId: String
): Boolean {
    if (subscriptionRequired && recipientUserId != currentUserId) {
        val subscribed = subscriptions.orEmpty().any { it.profile.tmgUserId == recipientUserId }
        if (!subscribed) return true
    }
    return skus.isNotEmpty() && !inventory.hasAny(skus)
}
