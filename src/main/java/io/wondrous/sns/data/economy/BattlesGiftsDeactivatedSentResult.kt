package io.wondrous.sns.data.economy

import unnamed.ValueStream
import unnamed.ValueStreamSource

private class BattlesGiftsDeactivatedSentResult(
    private val giftsResult: ValueStream<LinkedHashMap<String, TmgGift>>
) : (GiftsRefreshedStatus) -> ValueStreamSource<LinkedHashMap<String, TmgGift>> {
    /**
     * Ignores the status and returns the same giftsResult stream on every call.
     */
    override fun invoke(it: GiftsRefreshedStatus) = giftsResult
}
