/*
 * Bundles the menu's buy button and use-item upsell configs with a shoutouts item flag.
 */
package io.wondrous.sns.data.config

data class ConsumablesMenuConfig(
    val consumablesMenuBuyButtonConfig: ConsumablesMenuBuyButtonConfig,
    val consumableUseItemUpsellConfig: ConsumableUseItemUpsellConfig,
    val isShoutoutsItemEnabled: Boolean,
)
