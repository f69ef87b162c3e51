/*
 * Shows a bottom sheet while a battle waits for an opponent, and reports an outcome code to the
 * caller when it closes. `battlePendingStatus` starts from the instant flag in the arguments. It
 * can then be changed by the cancel button, `dismiss(Int)` or the rejected-challenge path.
 * `onDismiss` puts the status into an Intent under `BATTLE_PENDING_STATUS` and delivers it through
 * `FragmentUtils`. When `shouldAutoDismiss` is set, the sheet closes itself after
 * `AUTO_DISMISS_DELAY`.
 */
package io.wondrous.sns.battles.pending

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.util.AnimatedEllipseTextView

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.core.R

import unnamed.BundleHelper

class BattlesPendingDialog : SnsBottomSheetDialogFragment() {

    /**
     * Holds one of the companion status codes, and it is the value reported from onDismiss. It is
     * 0 only until onCreate sets it.
     */
    private var battlePendingStatus: Int = 0

    private lateinit var pendingBattleMessage: AnimatedEllipseTextView
    private lateinit var rejectedChallengeMessage: TextView
    private lateinit var cancelButton: Button
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * The status is stored before dismissing so that onDismiss reports it instead of the current
     * value.
     */
    fun dismiss(battlePendingStatus: Int) {
        this.battlePendingStatus = battlePendingStatus
        dismiss()
    }

    override fun getTheme() = R.style.Sns_Theme_BattlesPendingDialogStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before the cancel listener in onViewCreated reads
        // `appSpecifics`.
        Injector.get(requireContext()).inject(this)

        // Missing arguments or a missing key give false, which selects the waiting-for-opponent
        // status.
        val isInstantMatch = arguments?.getBoolean("EXTRA_IS_INSTANT") == true
        battlePendingStatus =
            if (isInstantMatch) BATTLE_PENDING_INSTANTMATCH
            else BATTLE_PENDING_WAITINGFOROPPONENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(sns.battles.res.R.layout.sns_battles_pending_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        val data = Intent()
        data.putExtra(
            BATTLE_PENDING_STATUS,
            battlePendingStatus
        )
        // Only BATTLE_CANCELED (3) maps to RESULT_CANCELED. For example, an auto-dismiss keeps
        // status 1 or 2 and reports RESULT_OK, and BATTLE_CREATED (4) would also report RESULT_OK.
        val resultCode = if (battlePendingStatus == BATTLE_CANCELED) Activity.RESULT_CANCELED else Activity.RESULT_OK
        // The result is delivered before the superclass handles the dismissal.
        FragmentUtils.deliverResult(this, resultCode, data)
        super.onDismiss(dialog)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing the dim flag keeps the screen behind the sheet at full brightness while the
        // user waits.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        cancelButton = view.findViewById(sns.battles.res.R.id.sns_battles_pending_cancel_button)
        pendingBattleMessage = view.findViewById(sns.battles.res.R.id.sns_battles_pending_message)
        rejectedChallengeMessage = view.findViewById(sns.battles.res.R.id.sns_battles_challenge_rejected_message)
        cancelButton.setOnClickListener {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Pending Battle Canceled")
            }
            // The status is set before closing so that onDismiss sends RESULT_CANCELED.
            battlePendingStatus = BATTLE_CANCELED
            dialog?.dismiss()
        }

        // The status was fixed in onCreate from the instant flag, so an instant match shows the
        // finding-opponent text and anything else shows the waiting text.
        val pendingBattleText = if (battlePendingStatus == BATTLE_PENDING_INSTANTMATCH) {
            getString(sns.battles.res.R.string.sns_battles_pending_dialog_finding_opponent)
        } else {
            getString(sns.battles.res.R.string.sns_battles_pending_dialog_waiting_opponent)
        }
        pendingBattleMessage.setPrecedingText(pendingBattleText)
        pendingBattleMessage.animateEllipse()
        val shouldAutoDismiss = arguments?.getBoolean(EXTRA_SHOULD_AUTO_DISMISS) == true
        if (shouldAutoDismiss) {
            // The plain dismiss leaves the status from onCreate unchanged, so the caller gets
            // RESULT_OK after 2000 ms.
            view.postDelayed({
                dismiss()
            }, AUTO_DISMISS_DELAY)
        }
    }

    /**
     * Call this only after onViewCreated, because it touches the lateinit message views. The
     * rejected text replaces the pending text for 1000 ms, and then the sheet closes with
     * BATTLE_CANCELED, which the caller receives as RESULT_CANCELED.
     */
    fun showChallengeRejectedMessageAndDismiss() {
        pendingBattleMessage.visibility = View.INVISIBLE
        rejectedChallengeMessage.visibility = View.VISIBLE
        view?.postDelayed({
            dismiss(BATTLE_CANCELED)
        }, 1000)
    }

    companion object {
        /**
         * Delay in milliseconds before an auto-dismiss.
         */
        private const val AUTO_DISMISS_DELAY = 2000L
        const val BATTLE_PENDING_INSTANTMATCH = 1
        const val BATTLE_PENDING_WAITINGFOROPPONENT = 2
        const val BATTLE_CANCELED = 3
        const val BATTLE_CREATED = 4
        val TAG = BattlesPendingDialog::class.java.simpleName
        const val BATTLE_PENDING_STATUS = "BATTLE_PENDING_STATUS"
        private const val EXTRA_SHOULD_AUTO_DISMISS = "should_auto_dismiss"

        @JvmStatic
        fun createInstance(isInstantBattle: Boolean, shouldAutoDismiss: Boolean): BattlesPendingDialog {

            return BattlesPendingDialog().apply {
                // The literal key "EXTRA_IS_INSTANT" must match the one read in onCreate, because
                // no shared constant ties the two together.
                arguments = BundleHelper.builder()
                    .putBoolean("EXTRA_IS_INSTANT", isInstantBattle)
                    .putBoolean(EXTRA_SHOULD_AUTO_DISMISS, shouldAutoDismiss)
                    .build()
            }
        }
    }
}
