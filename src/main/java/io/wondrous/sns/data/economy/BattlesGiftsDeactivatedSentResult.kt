/*
 * Ignores the refreshed status and returns the gifts observable given at construction, so every
 * call yields the same source.
 */
package io.wondrous.sns.data.economy

import io.reactivex.Observable
import io.reactivex.ObservableSource

private class BattlesGiftsDeactivatedSentResult(
    private val giftsResult: Observable<LinkedHashMap<String, TmgGift>>
) : (GiftsRefreshedStatus) -> ObservableSource<LinkedHashMap<String, TmgGift>> {
    override fun invoke(it: GiftsRefreshedStatus) = giftsResult
}
