/*
 * Holds one required flag for consumable purchases, without a default.
 */
package io.wondrous.sns.data.config

data class PurchaseConsumablesConfig(
    val isEnabled: Boolean
)
