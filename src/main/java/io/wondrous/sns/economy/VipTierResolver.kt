/*
 * Resolves the user's VIP tier as the inventory tier with the largest tier value, or TIER_NONE
 * when there are none.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.UserInventory

private object VipTierResolver : (UserInventory) -> SnsBadgeTier {

    override fun invoke(inventory: UserInventory): SnsBadgeTier =
        inventory.vipTiers.maxByOrNull { it.tier } ?: SnsBadgeTier.TIER_NONE
}
