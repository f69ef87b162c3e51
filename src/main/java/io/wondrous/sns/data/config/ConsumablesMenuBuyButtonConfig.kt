/*
 * Holds two required flags for the consumables menu buy button.
 */
package io.wondrous.sns.data.config

data class ConsumablesMenuBuyButtonConfig(
    val isEnabled: Boolean,
    val isNewPillEnabled: Boolean,
)
