/*
 * Replaces the contents of the captured mutable list with the new products.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.UnlockableProduct

internal class TmgGiftsRepositoryLoadProductsRemoteProducts2(
  private val products: MutableList<UnlockableProduct>
) : (List<UnlockableProduct>) -> Unit {
  override fun invoke(it: List<UnlockableProduct>) {
    // Clearing before addAll replaces the contents rather than appending to them, so an empty
    // input leaves the list empty.
    products.clear()
    products.addAll(it)
  }
}
