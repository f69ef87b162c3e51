/*
 * Matches the fixed live gifts against user inventories keyed by string through the repository,
 * yielding send limitations in the same way as the battles variants.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.SendLimitation

private class VideoGiftsResultSendLimitation(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : (Map<String, UserInventory>) -> Map<String, SendLimitation> {
    override fun invoke(it: Map<String, UserInventory>) = repository.matchGiftIdToSendLimitation(liveGifts, it)
}
