/*
 * Passes the computed limitation map to parseGiftsResponse, along with the captured gift list,
 * allVideoGifts and videoGiftsRefreshedSubject.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.gifts.SendLimitation

internal class TmgGiftsRepositoryGetVideoGiftsRefreshStatus12(
  private val repository: TmgGiftsRepository,
  private val liveGifts: List<LiveGift>
) : (Map<String, SendLimitation>) -> Unit {
  override fun invoke(giftIdToSendLimitation: Map<String, SendLimitation>) {
    repository.parseGiftsResponse(liveGifts, repository.allVideoGifts, repository.videoGiftsRefreshedSubject, giftIdToSendLimitation)
  }
}
