/*
 * Derives a map from gift id to send limitation out of inventories keyed by target. It delegates
 * to matchGiftIdToSendLimitation with the constructor's gift list, just as
 * BattlesGiftSendLimitationMapper does.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.SendLimitation

import kotlin.jvm.functions.Function1

internal class VideoGiftSendLimitations(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : Function1<Map<String, UserInventory>, Map<String, SendLimitation>> {

    override fun invoke(targetToUserInventory: Map<String, UserInventory>) =
        repository.matchGiftIdToSendLimitation(liveGifts, targetToUserInventory)
}
