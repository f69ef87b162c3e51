/*
 * Behaves like BattlesGiftResponseFunction: the constructor's gift list, the repository's
 * allBattlesGifts and battleGiftsRefreshedSubject, and the incoming send-limitation map go to
 * parseGiftsResponse, and it returns Unit.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.gifts.SendLimitation

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class BattlesGiftsRefreshParser(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : Function1<Map<String, SendLimitation>, Unit> {

    override fun invoke(giftIdToSendLimitation: Map<String, SendLimitation>) {
        repository.parseGiftsResponse(
            liveGifts,
            repository.allBattlesGifts,
            repository.battleGiftsRefreshedSubject,
            giftIdToSendLimitation
        )
    }
}
