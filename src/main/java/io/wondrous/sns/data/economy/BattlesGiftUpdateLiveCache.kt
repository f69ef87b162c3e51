/*
 * Hands each list of live gifts it receives to the repository's live battle video gifts cache
 * update.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

private class BattlesGiftUpdateLiveCache(private val repository: TmgGiftsRepository) :
    (List<LiveGift>) -> Unit {
    override fun invoke(it: List<LiveGift>) =
        repository.updateLiveBattleVideoGiftsCache(it)
}
