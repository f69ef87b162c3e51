package io.wondrous.sns.ui.adapters

/**
 * Receives the start and the end of sending a gift repeatedly while it is held.
 */
interface OnGiftBatchListener<T> {
    fun startBatchGifting(product: T)
    fun stopBatchGifting()
}
