/*
 * Maps each inventory emission to one VIP tier by scanning vipTiers linearly for the largest tier
 * value.
 */
package io.wondrous.sns.inventory

import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.SnsBadgeTier
import javax.inject.Inject
import io.reactivex.Observable

class UserVipTierUseCase @Inject constructor(inventory: InventoryRepository) {

    // Highest VIP tier the user owns, or TIER_NONE when there is none or loading fails
    val userVipTier: Observable<SnsBadgeTier> = inventory.getUserInventory().map {
        val iterator = it.vipTiers.iterator()
        var currentTier = if (iterator.hasNext()) iterator.next() else null
        while (iterator.hasNext() && currentTier != null) {
            val thisTier = iterator.next()
            // The strict comparison keeps the first of equal tiers, so tiers 2, 5, 5 keep the
            // first 5.
            if (currentTier.tier < thisTier.tier) {
                currentTier = thisTier
            }
        }
        currentTier ?: SnsBadgeTier.TIER_NONE
    }.onErrorReturnItem(SnsBadgeTier.TIER_NONE)
}
