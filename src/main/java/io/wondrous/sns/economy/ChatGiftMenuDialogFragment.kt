/*
 * Shows the gift menu from chat, reading its recharge source from the arguments and reporting
 * purchases under a fixed chat tracking label. Each resume records that the menu was opened from
 * chat.
 */
package io.wondrous.sns.economy

import android.os.Bundle
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.tracking.TrackingEvent

class ChatGiftMenuDialogFragment : AbsGiftMenuDialogFragment<ChatGiftsMenuViewModel>() {

    override fun getViewModelClass(): Class<ChatGiftsMenuViewModel> = ChatGiftsMenuViewModel::class.java

    /**
     * Casts to a non-null type, so a missing key throws; newInstance always stores this key.
     */
    override fun getRechargeMenuSource(): RechargeMenuSource =
        requireArguments().getSerializable("key_recharge_menu_source") as RechargeMenuSource

    override fun getTrackingInfo(): ProductTrackingInfo = chatTrackingInfo

    private val chatTrackingInfo = ProductTrackingInfo("chat")

    override fun onResume() {
        super.onResume()
        tracker.track(TrackingEvent.GIFT_MENU_OPENED_FROM_CHAT)
    }

    companion object {
        const val TAG = "ChatGiftMenuDialogFragment"

        /**
         * @param openRecharge whether recharge tab should be open when menu is opened
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(openRecharge: Boolean, source: RechargeMenuSource? = null, @TmgUserId recipientUserid: String? = null): ChatGiftMenuDialogFragment {
            return ChatGiftMenuDialogFragment().apply {
                // Copies the base arguments into a new Bundle before adding the source key.
                val args = Bundle(createArguments(
                    openRecharge,
                    true,
                    recipientUserid
                ))
                // A null source falls back to CHAT, so the key is never stored empty.
                args.putSerializable("key_recharge_menu_source", source ?: RechargeMenuSource.CHAT)
                arguments = args
            }
        }
    }
}
