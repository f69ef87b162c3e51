/*
 * Predicate that is true only for a non-empty unlockable product list and false when the list is
 * empty.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.UnlockableProduct

internal object TmgGiftsRepositoryLoadProducts1 : (List<UnlockableProduct>) -> Boolean {
  override fun invoke(it: List<UnlockableProduct>): Boolean {
    return it.isNotEmpty()
  }
}
