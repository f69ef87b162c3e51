/*
 * Adapts a fixed list of live gifts into a function that turns user inventories keyed by string
 * into send limitations, leaving the matching to the repository.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.SendLimitation

private class BattlesGiftSendLimitation(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : (Map<String, UserInventory>) -> Map<String, SendLimitation> {
    override fun invoke(targetToUserInventory: Map<String, UserInventory>) =
        repository.matchGiftIdToSendLimitation(liveGifts, targetToUserInventory)
}
