/*
 * A function object that drops gifts whose send limitation is Limited with a count of zero or
 * less.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

private object SendLimitationFilter : (List<VideoGiftProduct>) -> List<VideoGiftProduct> {
    override operator fun invoke(gifts: List<VideoGiftProduct>): List<VideoGiftProduct> {
        return gifts.filterSendLimitation()
    }
}
