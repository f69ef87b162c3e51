/*
 * Side-effect callback that hands a loaded gift list to repository.updateLiveVideoGiftsCache, the
 * same call made by TmgGiftsRepositoryGetVideoGiftBySku111.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

internal class TmgGiftsRepositoryLoadLiveApiGifts11(
  private val repository: TmgGiftsRepository
) : (List<LiveGift>) -> Unit {
  override fun invoke(it: List<LiveGift>) {
    repository.updateLiveVideoGiftsCache(it)
  }
}
