/*
 * Passes a loaded gift list to parseGiftsResponse with allVideoGifts and
 * videoGiftsRefreshedSubject, without a send-limitation map.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

internal class TmgGiftsRepositoryLoadGifts1Result1(
  private val repository: TmgGiftsRepository
) : (List<LiveGift>) -> Unit {
  override fun invoke(it: List<LiveGift>) {
    repository.parseGiftsResponse(it, repository.allVideoGifts, repository.videoGiftsRefreshedSubject)
  }
}
