/*
 * Builds a map from gift id to send limitation out of inventories keyed by target. It does this by
 * handing that map and the constructor's gift list to the repository's
 * matchGiftIdToSendLimitation.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.SendLimitation

import kotlin.jvm.functions.Function1

internal class BattlesGiftSendLimitationMapper(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : Function1<Map<String, UserInventory>, Map<String, SendLimitation>> {

    override fun invoke(targetToUserInventory: Map<String, UserInventory>): Map<String, SendLimitation> =
        repository.matchGiftIdToSendLimitation(liveGifts, targetToUserInventory)
}
