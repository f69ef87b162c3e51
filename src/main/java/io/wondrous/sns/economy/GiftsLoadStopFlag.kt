/*
 * Returns false for every gift load result, whether success or error; the result is never
 * inspected.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.rx.Result

internal object GiftsLoadStopFlag : (Result<List<VideoGiftProduct>>) -> Boolean {

    override fun invoke(@Suppress("unused") result: Result<List<VideoGiftProduct>>) = false
}
