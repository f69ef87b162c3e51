/*
 * A gift menu dialog for gifting a broadcast guest, built on the shared gift menu base with its
 * own view model class. newInstance packs the base arguments plus a recharge menu source derived
 * from the broadcast mode, and getRechargeMenuSource reads that source back, so instances must be
 * built through newInstance. Each resume records a guest gift menu opened event.
 */
package io.wondrous.sns.economy

import android.os.Bundle
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.tracking.TrackingEvent
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class GuestGiftMenuDialogFragment : AbsGiftMenuDialogFragment<GuestVideoGiftsMenuViewModel>() {

    override fun getViewModelClass(): Class<GuestVideoGiftsMenuViewModel> = GuestVideoGiftsMenuViewModel::class.java

    override fun getRechargeMenuSource(): RechargeMenuSource {
        // The key must match the one written in newInstance; a missing entry makes the non-null
        // cast throw.
        return requireArguments().getSerializable("key_recharge_menu_source") as RechargeMenuSource
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the event repeats if the dialog returns to the foreground.
        tracker.track(TrackingEvent.GIFT_MENU_OPENED_FROM_GUEST)
    }

    companion object {

        const val TAG = "GuestGiftMenuDialogFragment"

        /**
         * JvmOverloads also gives Java callers an overload without broadcastMode, which then stays
         * null and maps to LIVE.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            isBroadcaster: Boolean,
            broadcastMode: BroadcastMode? = null,
            @TmgUserId recipientUserid: String
        ) = GuestGiftMenuDialogFragment()
            .apply {
                arguments = Bundle(
                    createArguments(
                        false,
                        false,
                        isBroadcaster,
                        false,
                        false,
                        recipientUserid
                    )
                ).also {
                    it.putSerializable("key_recharge_menu_source", broadcastMode.toMenuSource())
                }
            }

        /**
         * A null or unmatched mode falls back to LIVE; for example MultiGuest yields
         * MULTI_GUEST_GIFTING.
         */
        private fun BroadcastMode?.toMenuSource(): RechargeMenuSource = when (this) {
            is BroadcastMode.SingleGuest -> RechargeMenuSource.GUEST_GIFTING
            is BroadcastMode.MultiGuest -> RechargeMenuSource.MULTI_GUEST_GIFTING
            is BroadcastMode.Battle -> RechargeMenuSource.BATTLES
            is BroadcastMode.NextDate -> RechargeMenuSource.NEXT_DATE_GUEST_GIFTING
            is BroadcastMode.NextGuest -> RechargeMenuSource.NEXT_GUEST_GUEST_GIFTING
            else -> RechargeMenuSource.LIVE
        }
    }
}
