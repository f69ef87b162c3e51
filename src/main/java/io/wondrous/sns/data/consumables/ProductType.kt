/*
 * Closed set of purchasable product kinds. Only Boost carries data, which is the specific boost
 * type.
 */
package io.wondrous.sns.data.consumables

import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType

sealed class ProductType {

    object NotDefined : ProductType()
    object Spotlight : ProductType()

    data class Boost(
        val boostType: ConsumablesBoostType = ConsumablesBoostType.NOT_DEFINED
    ) : ProductType()
}
