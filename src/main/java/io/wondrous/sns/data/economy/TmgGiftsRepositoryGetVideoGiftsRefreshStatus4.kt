/*
 * Stateless predicate that returns a status's hasUpdate flag. It gives false for
 * GiftsRefreshedStatus(false).
 */
package io.wondrous.sns.data.economy

internal object TmgGiftsRepositoryGetVideoGiftsRefreshStatus4 : (GiftsRefreshedStatus) -> Boolean {
  override fun invoke(it: GiftsRefreshedStatus): Boolean {
    return it.hasUpdate
  }
}
