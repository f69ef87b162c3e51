package io.wondrous.sns.data.config

/**
 * The upsell shown when the user runs low on an item: on or off, and below how many items.
 */
data class ConsumableUseItemUpsellConfig(
    val lowStockUpsellEnabled: Boolean,
    val lowStockUpsellThreshold: Int
)
