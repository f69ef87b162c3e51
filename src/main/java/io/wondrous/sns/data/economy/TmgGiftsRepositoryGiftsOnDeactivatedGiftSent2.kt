/*
 * Predicate that ignores its status and always returns false, rejecting every value.
 */
package io.wondrous.sns.data.economy

internal object TmgGiftsRepositoryGiftsOnDeactivatedGiftSent2 : (GiftsRefreshedStatus) -> Boolean {
  override fun invoke(it: GiftsRefreshedStatus): Boolean {
    return false
  }
}
