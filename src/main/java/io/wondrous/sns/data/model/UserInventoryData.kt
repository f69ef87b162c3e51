/*
 * Indexes a list of inventory entries by SKU, so quantity, expiration and ownership checks are map
 * lookups. The entry set and the map are built once, at construction.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class UserInventoryData(
    private val entries: List<InventoryEntry>,
    override val vipTiers: List<SnsBadgeTier>
) : UserInventory {
    private val entrySet = entries.toSet()
    /**
     * A later entry overwrites an earlier one with the same SKU. For example, sku "a" with
     * quantity 1 and then quantity 3 gives getQuantity("a") == 3.
     */
    private val entryMap = mutableMapOf<String, InventoryEntry>().apply {
        this@UserInventoryData.entries.forEach {
            this[it.sku] = it
        }
    }

    override val skus: Set<String>
        get() = entryMap.keys

    override fun entries() = entrySet
    /**
     * An unknown SKU yields 0 rather than null.
     */
    override fun getQuantity(sku: String) = entryMap[sku]?.quantity ?: 0
    override fun getExpiration(sku: String): Date? = entryMap[sku]?.validUntil

    /**
     * True when the user owns at least one required SKU; an empty requires set gives false.
     */
    override fun hasAny(requires: Set<String>): Boolean {
        return skus.intersect(requires).firstOrNull() != null
    }
}
