/*
 * Predicate that is true only for a non-empty consumables list, so an empty list yields false.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

internal object TmgGiftsRepositoryLoadConsumablesProducts1 : (List<ConsumablesProduct>) -> Boolean {
  override fun invoke(it: List<ConsumablesProduct>): Boolean {
    return it.isNotEmpty()
  }
}
