/*
 * Turns a gift picked from a guest gift menu into a guest gift send on the broadcast view model.
 * Customizable gifts first open a text entry fragment with this object as its callback, and the
 * send then happens in onTextAdded; other gifts are sent at once. Both paths use the broadcast,
 * guest id and first name held from construction.
 */
package io.wondrous.sns.economy

import androidx.fragment.app.FragmentManager
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.chat.input.CustomizableGiftFragment
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.gifts.SendGuestGiftParams

class GuestGiftSelectedListener(
        private val fragmentManager: FragmentManager,
        private val viewModel: BroadcastViewModel,
        private val broadcastId: String,
        @TmgUserId
        private val tmgUserId: String,
        private val guestFirstName: String?
) : GiftSelectedListener, CustomizableGiftFragment.Callback {

    override fun onGiftSelected(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) {
        if (product.isCustomizable) {
            val fragment = CustomizableGiftFragment.newInstance(product.id, broadcastId, trackingInfo)
            fragment.show(fragmentManager, "CustomizableGiftFragment")
            fragment.callback = this
        } else {
            // The last argument is the custom text, null for plain gifts.
            val params = SendGuestGiftParams(broadcastId, tmgUserId, product, trackingInfo, guestFirstName, null)
            viewModel.sendGuestGift(params)
        }
    }

    override fun onTextAdded(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo, text: String) {
        val params = SendGuestGiftParams(broadcastId, tmgUserId, product, trackingInfo, guestFirstName, text)
        viewModel.sendGuestGift(params)
    }
}
