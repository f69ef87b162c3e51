/*
 * Base helper that ties a NextDate game screen to its NextDateViewModel and NextDateListener. The
 * init block subscribes to view-model LiveData with the activity as lifecycle owner, copying
 * config and blind-date flags into activeGameFeatures, forwarding queue counts and showing toasts
 * or the success dialog. Subclasses drive the game through startNextDateGame and endNextDateGame,
 * which both route through setNextDateActivated; the report flow stores ReportInfo, shows a modal,
 * and completes in onActivityResult.
 */
package io.wondrous.sns.nextdate

import android.app.Activity
import android.content.Intent

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.fragment.ModalBuilder

import sns.core.R

import unnamed.ToastHelper

abstract class BaseNextDateHelper(
    protected val activity: AppCompatActivity,
    protected val nextDateListener: NextDateListener,
    private val viewModel: NextDateViewModel
) {

    companion object {
        private const val REPORT_DIALOG = "next_date_report"
        const val LEAVE_STREAM_CONFIRMATION_DIALOG = "leave_stream_confirmation"
    }

    /**
     * Gates isUserActiveStreamContestant: while false, no user counts as the active contestant.
     */
    private var nextDateActivated = false
    /**
     * Filled by the init observers; read by the resource getters below.
     */
    internal val activeGameFeatures = NextDateActiveGameFeatures()
    var heartBreakAnimationStatus = 0
    /**
     * Turning this off also dismisses a success dialog already on screen, and later accepted dates
     * show none.
     */
    var isShowSuccessDateAnimationEnabled = true
        set(value) {
            field = value
            if (!field) hideSuccessDateDialog()
        }

    abstract fun fetchNextDateStatus()

    /**
     * Observers are bound to the activity's lifecycle, so updates arrive only while it is active.
     */
    init {
        viewModel.nextDateConfig.observe(activity) { config ->
            activeGameFeatures.isUnlimitedPlayEnabled = config.isUnlimitedPlayEnabled
            activeGameFeatures.isUnlimitedPlayForNextedEnabled = config.isUnlimitedPlayForNextedEnabled
        }
        viewModel.blindDateActivated.observe(activity) { isBlindDate ->
            activeGameFeatures.isBlindDateActive = isBlindDate
            nextDateListener.onNextDateGameModeChanged()
        }
        viewModel.queueCount.observe(activity) { queueCount -> nextDateListener.onQueueUpdated(queueCount) }
        viewModel.reportSuccess.observe(activity) { ToastHelper.showToast(activity, sns.common.ui.R.string.sns_report_thanks) }
        viewModel.acceptDateSuccess.observe(activity) { data ->
            val date = data.contentIfNotHandled
            if (date != null) {
                showSuccessDateDialog(date)
            }
        }
    }

    private fun hideSuccessDateDialog() {
        activity.supportFragmentManager
            .findFragmentByTag("SuccessDateDialog")
            ?.let { (it as SuccessDateDialog).dismiss() }
    }

    private fun showSuccessDateDialog(data: SnsNextDateAcceptedDate) {
        if (!isShowSuccessDateAnimationEnabled) return

        // isDateParticipant is passed on as the broadcaster-won flag.
        val isBroadcasterWon = data.isDateParticipant
        SuccessDateDialog.show(
            activity.supportFragmentManager,
            data.users.broadcasterPhoto,
            data.users.participantPhoto,
            isBroadcasterWon
        )
    }

    open fun startNextDateGame() {
        setNextDateActivated(true)
    }

    @CallSuper
    open fun endNextDateGame() {
        // Besides resetting state, this closes the report and leave-stream dialogs by tag so none
        // outlive the game.
        setNextDateActivated(false)
        viewModel.endNextDateGame()
        FragmentUtils.dismissDialog(activity.supportFragmentManager, REPORT_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_STREAM_CONFIRMATION_DIALOG)
    }

    @Deprecated("Replace startActivityForResult and onActivityResult with ActivityResultLauncher")
    @CallSuper
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the report dialog's request id reports, using the ReportInfo
        // stored by onReportContestantClick.
        if (requestCode == R.id.sns_request_next_date_report_contestant_dialog && resultCode == Activity.RESULT_OK) {
            viewModel.reportContestant()
        }
    }

    fun onQueueUpdate(queueCount: Int) {
        viewModel.setQueueCount(queueCount)
    }

    fun onContestantStart(message: NextDateContestantStartMessage) {
        // The view model receives whether the current user is the contestant named by the
        // message's streamClientId.
        viewModel.onContestantStart(message, isUserActiveStreamContestant(message.data.streamClientId))
    }

    fun onContestantEnd() {
        viewModel.onContestantEnd(isUserActiveStreamContestant())
    }

    fun onReportContestantClick(broadcastId: String, networkUserId: String, streamClientId: String) {
        // Info is stored before the dialog opens, so it is ready when onActivityResult calls
        // reportContestant; the lambda resolves a chat participant id through the listener.
        viewModel.currentReportInfo = ReportInfo(broadcastId, networkUserId, streamClientId) { contestantClientId ->
            nextDateListener.getChatParticipantId(contestantClientId)
        }

        val builder = ModalBuilder(activity)
        builder.title = builder.context.getString(R.string.sns_next_date_report_dialog_title)
        builder.message = builder.context.getString(R.string.sns_next_date_report_dialog_body)
        builder.positiveBtn = builder.context.getString(R.string.sns_next_date_report_dialog_report_btn)
        builder.negativeBtn = builder.context.getString(sns.common.ui.R.string.sns_cancel)
        // This request id matches the check in onActivityResult.
        builder.build()
            .show(activity.supportFragmentManager, REPORT_DIALOG, R.id.sns_request_next_date_report_contestant_dialog)
    }

    fun onBlindDateBlurEnded(broadcastId: String) {
        viewModel.onBlindDateBlurEnded(broadcastId)
    }

    fun isNextDateActivated() = nextDateActivated
    fun getActiveGameFeatures() = activeGameFeatures

    private fun isUserActiveStreamContestant(currentContestantId: Int): Boolean {
        // For example, with the game inactive this is false even if userId matches; with it active
        // and both ids equal to 7, true.
        return nextDateActivated && nextDateListener.userId == currentContestantId
    }

    /**
     * Checks against the contestant stream id the view model currently holds.
     */
    fun isUserActiveStreamContestant() = viewModel.activeContestantStreamId.let { contestantId ->
        isUserActiveStreamContestant(contestantId)
    }

    fun getCurrentContestantStreamId() = viewModel.activeContestantStreamId

    @CallSuper
    protected open fun setNextDateActivated(isNextDateActive: Boolean) {
        nextDateActivated = isNextDateActive
        nextDateListener.onNextDateGameActivated(isNextDateActive)
    }

    /**
     * By default back presses are not consumed.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Follows the blind-date flag set by the init observer.
     */
    fun getBroadcasterInfoDecorResId(): Int = if (activeGameFeatures.isBlindDateActive)
        R.drawable.sns_blind_date_broadcaster_info_decor
    else
        R.drawable.sns_next_date_broadcast_info_decor

    fun getBroadcasterInfoBackgroundResId(): Int = if (activeGameFeatures.isBlindDateActive)
        R.drawable.sns_broadcaster_info_bg_blind_date
    else
        R.drawable.sns_broadcaster_info_bg_next_date

    fun getBroadcasterInfoSpaceDimenId(): Int = R.dimen.sns_next_date_broadcaster_decoration_space
}
