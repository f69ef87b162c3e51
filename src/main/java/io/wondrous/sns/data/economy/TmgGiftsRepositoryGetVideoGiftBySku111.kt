/*
 * Side-effect callback that passes a successfully loaded gift list to
 * repository.updateLiveVideoGiftsCache, leaving the stream's value untouched.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

internal class TmgGiftsRepositoryGetVideoGiftBySku111(
  private val repository: TmgGiftsRepository
) : (List<LiveGift>) -> Unit {
  override fun invoke(it: List<LiveGift>) {
    repository.updateLiveVideoGiftsCache(it)
  }
}
