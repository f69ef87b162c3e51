/*
 * Hands each gift list it receives to the repository's updateLiveVideoGiftsCache and returns Unit,
 * so it serves as a step run only for its side effect.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class UpdateLiveVideoGiftsCache(
    private val repository: TmgGiftsRepository
) : Function1<List<LiveGift>, Unit> {
    override fun invoke(list: List<LiveGift>) {
        repository.updateLiveVideoGiftsCache(list)
    }
}
