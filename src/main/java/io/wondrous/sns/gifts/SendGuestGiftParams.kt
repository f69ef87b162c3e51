package io.wondrous.sns.gifts

import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct

/**
 * A gift sent to a guest of a broadcast: the broadcast, the guest (by user id and first name), the
 * gift with its tracking info, and the text of a customizable gift (null for other gifts).
 */
data class SendGuestGiftParams(
    val broadcastId: String,
    private val guestUserId: String,
    val product: VideoGiftProduct,
    val productTrackingInfo: ProductTrackingInfo,
    val guestFirstName: String?,
    val customizableText: String?
) {
    fun guestUserId(): String = guestUserId
}
