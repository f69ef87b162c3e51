/*
 * Read-only view of a user's owned SKUs, their quantities, their expirations and the user's VIP
 * tiers.
 */
package io.wondrous.sns.data.model

import java.util.Date

interface UserInventory {
    val vipTiers: List<SnsBadgeTier>
    val skus: Set<String>
    fun getQuantity(sku: String): Int
    fun entries(): Set<InventoryEntry>
    /**
     * The default is null, so implementations without expiry data need not override this.
     */
    fun getExpiration(sku: String): Date? {
        return null
    }
    fun hasAny(requires: Set<String>): Boolean
}
