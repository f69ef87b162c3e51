/*
 * Takes a gift-id to send-limitation map and passes it to parseGiftsResponse, together with the
 * gift list captured at construction.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.gifts.SendLimitation

internal class TmgGiftsRepositoryGetVideoGift22(
  private val repository: TmgGiftsRepository,
  private val liveGifts: List<LiveGift>
) : (Map<String, SendLimitation>) -> Unit {
  override fun invoke(giftIdToSendLimitation: Map<String, SendLimitation>) {
    // The repository's own allVideoGifts and videoGiftsRefreshedSubject are passed in, so the
    // results go to the video gift set.
    repository.parseGiftsResponse(liveGifts, repository.allVideoGifts, repository.videoGiftsRefreshedSubject, giftIdToSendLimitation)
  }
}
