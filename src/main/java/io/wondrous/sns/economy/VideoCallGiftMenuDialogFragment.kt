/*
 * The video-call gift menu dialog: it supplies its view model class and the VIDEO_CALL recharge
 * source to the base gift menu, and puts a leave-call confirmation in front of the recharge flow.
 * Opening recharge shows a confirmation dialog first. Its OK result comes back through
 * onActivityResult under the dialog's request id, and only then does the base recharge flow run.
 * The recharge-enabled flag is read from the arguments in onCreate and passed to the view model,
 * and newInstance always stores false there.
 */
package io.wondrous.sns.economy

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle

import com.meetme.util.android.SimpleDialogFragment

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.tracking.TrackingEvent

class VideoCallGiftMenuDialogFragment : AbsGiftMenuDialogFragment<VideoCallGiftsMenuViewModel>() {
    override fun getViewModelClass(): Class<VideoCallGiftsMenuViewModel> {
        return VideoCallGiftsMenuViewModel::class.java
    }

    override fun getRechargeMenuSource(): RechargeMenuSource {
        return RechargeMenuSource.VIDEO_CALL
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The confirmation dialog reports back here with the same id passed to showNowIfMissing; a
        // cancel or any other request code does nothing.
        if (requestCode == sns.core.R.id.sns_confirm_leave_video_call_for_purchase_flow
            && resultCode == RESULT_OK) {
            openRechargeFragmentAndLeaveVideoCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments; newInstance always
        // writes false here, so the menu starts with recharge disabled.
        val reacharge = requireArguments().getBoolean(KEY_RECHARGE_ENABLED)
        viewModel.setRechargeEnabled(reacharge)
    }

    override fun onResume() {
        super.onResume()
        tracker.track(TrackingEvent.GIFT_MENU_OPENED_FROM_VIDEO_CALL)
    }

    // Asks the user to confirm leaving the call before the recharge menu is opened
    override fun openRechargeFragment() {
        // The tag and request id are how onActivityResult matches the dialog's answer to this
        // flow.
        SimpleDialogFragment.builder()
            .setTitle(sns.core.R.string.sns_video_call_leave_call_title)
            .setMessage(sns.core.R.string.sns_video_call_leave_call_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .setNegativeButton(sns.common.ui.R.string.sns_cancel)
            .setThemeResId(sns.core.R.style.SnsSimpleFragmentDialogStyle)
            .showNowIfMissing(childFragmentManager, TAG_CONFIRM_LEAVE_CALL_DIALOG,
                sns.core.R.id.sns_confirm_leave_video_call_for_purchase_flow)
    }

    /**
     * Calls the base recharge flow directly, skipping the confirmation override above, so it is
     * meant to run once the user has agreed to leave the call.
     */
    fun openRechargeFragmentAndLeaveVideoCall() {
        super.openRechargeFragment()
    }

    companion object {
        const val TAG = "VideoCallGiftMenuDialogFragment"
        private const val TAG_CONFIRM_LEAVE_CALL_DIALOG = "TAG_CONFIRM_LEAVE_CALL_DIALOG"
        private const val KEY_RECHARGE_ENABLED = "recharge_enabled"

        @JvmStatic
        fun newInstance(
            @TmgUserId recipientUserId: String? = null
        ): VideoCallGiftMenuDialogFragment {
            // The base arguments are copied into a new Bundle so the recharge flag can be added
            // without changing them.
            val baseArgs = AbsGiftMenuDialogFragment.createArguments(
                openRecharge = false,
                isOpenFromChat = false,
                recipientUserid = recipientUserId
            )
            val args = Bundle(baseArgs)
            args.putBoolean(KEY_RECHARGE_ENABLED, false)
            return VideoCallGiftMenuDialogFragment().apply { arguments = args }
        }
    }
}
