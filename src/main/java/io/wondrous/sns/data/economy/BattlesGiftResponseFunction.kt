/*
 * Passes an incoming send-limitation map to the repository's parseGiftsResponse, along with the
 * gift list fixed at construction and the repository's allBattlesGifts and
 * battleGiftsRefreshedSubject.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.gifts.SendLimitation

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class BattlesGiftResponseFunction(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : Function1<Map<String, SendLimitation>, Unit> {
    override fun invoke(giftIdToSendLimitation: Map<String, SendLimitation>) {
        // Both repository properties are read at each call, not captured at construction.
        repository.parseGiftsResponse(
            liveGifts,
            repository.allBattlesGifts,
            repository.battleGiftsRefreshedSubject,
            giftIdToSendLimitation
        )
    }
}
