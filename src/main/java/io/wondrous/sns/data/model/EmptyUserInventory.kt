/*
 * A shared UserInventory that owns nothing: hasAny is always false, quantities are zero, and the
 * VIP tiers hold only TIER_NONE.
 */
package io.wondrous.sns.data.model

/**
 * Implementation of a [UserInventory] which never contains any [InventoryEntry].
 */
class EmptyUserInventory private constructor() : UserInventory {
    override fun hasAny(requires: Set<String>) = false
    override fun entries() = emptySet<InventoryEntry>()
    override fun getQuantity(sku: String) = 0
    override val skus = emptySet<String>()
    override val vipTiers = listOf(SnsBadgeTier.TIER_NONE)

    companion object {
        // Exposed as a static field for Java; the private constructor keeps this the only
        // instance.
        @JvmField
        val INSTANCE: UserInventory = EmptyUserInventory()
    }
}
