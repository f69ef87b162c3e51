/*
 * A predicate that is true when the video gift list is not empty.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

private object VideoGiftsNonEmpty : (List<VideoGiftProduct>) -> Boolean {
    override operator fun invoke(gifts: List<VideoGiftProduct>): Boolean {
        return gifts.isNotEmpty()
    }
}
