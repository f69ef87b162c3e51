/*
 * Given send limitations keyed by string, asks the repository to parse the fixed live gifts,
 * passing along the repository's own battles gift collection and battle gifts refreshed subject.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.data.model.gifts.SendLimitation

private class BattlesGiftsParseResponse(
    private val repository: TmgGiftsRepository,
    private val liveGifts: List<LiveGift>
) : (Map<String, SendLimitation>) -> Unit {
    override fun invoke(it: Map<String, SendLimitation>) {
        repository.parseGiftsResponse(
            liveGifts,
            repository.allBattlesGifts,
            repository.battleGiftsRefreshedSubject,
            it
        )
    }
}
