package io.wondrous.sns

import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.ProductTrackingInfo

/**
 * Told which gift the user picked in a gift menu, with the tracking info of the pick.
 */
interface GiftSelectedListener {

    fun onGiftSelected(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo)
}
