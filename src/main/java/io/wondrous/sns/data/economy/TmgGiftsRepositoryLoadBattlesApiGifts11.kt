/*
 * Side-effect callback that forwards a loaded gift list to
 * repository.updateLiveBattleVideoGiftsCache, which is the battle counterpart of the video cache
 * update.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

internal class TmgGiftsRepositoryLoadBattlesApiGifts11(
  private val repository: TmgGiftsRepository
) : (List<LiveGift>) -> Unit {
  override fun invoke(it: List<LiveGift>) {
    repository.updateLiveBattleVideoGiftsCache(it)
  }
}
