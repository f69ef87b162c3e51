/*
 * Converts a target-to-inventory map into gift-id send limitations by calling
 * repository.matchGiftIdToSendLimitation with the gift list captured when the instance was built.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.SendLimitation

internal class TmgGiftsRepositoryGetVideoGiftsRefreshStatus11(
  private val repository: TmgGiftsRepository,
  private val liveGifts: List<LiveGift>
) : (Map<String, UserInventory>) -> Map<String, SendLimitation> {
  override fun invoke(targetToUserInventory: Map<String, UserInventory>): Map<String, SendLimitation> {
    return repository.matchGiftIdToSendLimitation(liveGifts, targetToUserInventory)
  }
}
