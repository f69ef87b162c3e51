/*
 * Replaces the repository's consumables with the new list and then signals
 * refreshConsumablesCatalogSubject with false.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct

internal class TmgGiftsRepositoryLoadConsumablesProductsRemoteProducts11(
  private val repository: TmgGiftsRepository
) : (List<ConsumablesProduct>) -> Unit {
  override fun invoke(it: List<ConsumablesProduct>) {
    repository.consumables.clear()
    repository.consumables.addAll(it)
    // onNext comes after clear and addAll, so observers are notified only once the list holds the
    // new contents.
    repository.refreshConsumablesCatalogSubject.onNext(false)
  }
}
