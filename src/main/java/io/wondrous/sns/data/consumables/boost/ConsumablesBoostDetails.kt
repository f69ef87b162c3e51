/*
 * Carries a boost's type, multi-use flag, and optional value and duration.
 */
package io.wondrous.sns.data.consumables.boost

data class ConsumablesBoostDetails(
    val boostType: ConsumablesBoostType = ConsumablesBoostType.NOT_DEFINED,
    val isMultiUse: Boolean,
    val boostValue: Int?,
    val boostDuration: Int?
)
