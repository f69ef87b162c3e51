/*
 * Runs the streamer's side of a next-date game inside a live broadcast, tying a
 * StreamerNextDateViewModel to the streamer menu, a prompts list, tooltips, dialogs and
 * NextDateListener callbacks. The init block subscribes every observer against the activity
 * lifecycle, so user taps go to the view model and its LiveData results come back as UI changes.
 * The prompts panel slides in from the right and shrinks and fades out, then has its properties
 * reset. Starting a game is gated by a stored preference, and dialog outcomes return through
 * onActivityResult keyed by request ids.
 */
package io.wondrous.sns.nextdate.streamer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.ui.views.SnsStreamerMenuView
import io.wondrous.sns.util.extensions.orFalse
import it.sephiroth.android.library.tooltip.Tooltip
import sns.core.R
import sns.experimental.SnsFutureInternal
import kotlin.jvm.JvmOverloads
import unnamed.ConfigValues
import unnamed.ToastHelper

@SnsFutureInternal(since = "v6.18")
class StreamerNextDateHelper @JvmOverloads internal constructor(
    activity: AppCompatActivity,
    nextDateListener: NextDateListener,
    private val broadcastId: String,
    private val viewModel: StreamerNextDateViewModel,
    private val streamerMenu: SnsStreamerMenuView,
    private val appSpecifics: SnsAppSpecifics,
    private val liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper? = null
) : BaseNextDateHelper(activity, nextDateListener, viewModel) {
    /**
     * The prompts view is looked up once, so it must already be in the activity's layout when this
     * helper is constructed.
     */
    private val promptsRecyclerView: RecyclerView = activity.findViewById(R.id.sns_next_date_prompts)
    private val hasSeenInfoDialogPreference = BooleanPreference(ConfigValues.getPreferences(activity), PREF_KEY_NEXT_DATE_HAS_SEEN_INFO_DIALOG)
    /**
     * Both animators are built lazily on first use, so the screen width and the list height they
     * capture are read only once, at that moment, and later size changes are not picked up.
     */
    private val showPromptsAnimator: Animator by lazy { createShowPromptsAnimator() }
    private val hidePromptsAnimator: Animator by lazy { createHidePromptsAnimator() }

    init {
        streamerMenu.nextDateSettingsView.setOnClickListener { viewModel.showGameFilterDialog() }

        // Each emission replaces the click listener; the toggle decides by the list's current
        // visibility rather than by stored state.
        LiveDataUtils.observe(viewModel.promptsEnabled, activity) {
            streamerMenu.showNextDatePrompt(it)
            streamerMenu.nextDatePromptView.setOnClickListener {
                if (promptsRecyclerView.visibility == View.VISIBLE) {
                    viewModel.hideGamePrompts()
                } else {
                    viewModel.showGamePrompts()
                }
            }
        }

        // While prompts are shown the broadcast chat is dimmed to half alpha, and it is restored
        // to full alpha when they hide.
        LiveDataUtils.observe(viewModel.promptsVisibility, activity) {
            if (it) {
                showPromptsAnimated()
                nextDateListener.setBroadcastChatAlpha(CHAT_ALPHA_TRANSPARENT)
            } else {
                hidePromptsAnimated()
                nextDateListener.setBroadcastChatAlpha(MAX_ALPHA)
            }
        }
        // Calls the base start directly, skipping this class's override, which would otherwise
        // check the preference and call startGame again.
        viewModel.gameId.observe(activity) {
            streamerMenu.nextDateView.isEnabled = true
            super.startNextDateGame()
        }
        viewModel.filterDialog.observe(activity) {
            StreamerNextDateFilterDialogFragment.showDialog(activity.supportFragmentManager, it)
        }
        viewModel.endGameSuccess.observe(activity) { endNextDateGame() }
        viewModel.acceptDateError.observe(activity) {
            nextDateListener.hideNextDateContestantDateLoading()
            showGeneralError()
        }
        viewModel.dateDuplicatesError.observe(activity) {
            nextDateListener.hideNextDateContestantDateLoading()
            ToastHelper.showTextToast(
                activity,
                activity.getString(R.string.sns_next_date_streamer_date_duplicates_error, it)
            )
        }
        // The next-contestant loading indicator is left showing when heartBreakAnimationStatus
        // equals 1.
        viewModel.nextRequestFinished.observe(activity) {
            if (heartBreakAnimationStatus != 1) {
                nextDateListener.hideNextDateContestantNextLoading()
            }
        }
        viewModel.startError.observe(activity) {
            doOnStartGameError(activity)
        }
        viewModel.errorResponse.observe(activity) {
            showGeneralError()
        }
        viewModel.queueCount.observe(activity, Observer { nextDateListener.onQueueUpdated(it) })
        viewModel.nextDateFeature.observe(activity, Observer { nextDateListener.onNextDateFeatureUpdated(it) })
        viewModel.connectedContestant.observe(activity,
            Observer { nextDateListener.onChangeActiveGameContestantConnection(it) })
        viewModel.restartGame.observe(activity) {
            doOnRestartGame(activity)
        }
        // A failed prompts Result gives only the general error toast and leaves any existing
        // adapter in place.
        LiveDataUtils.observe(viewModel.promptsList, activity) {
            if (it.isSuccess) {
                setPrompts(it.data)
            } else {
                showGeneralError()
            }
        }
        viewModel.showBlindDateTooltip.observe(activity) {
            if (it) {
                showBlindDateSettingsTooltip()
            }
        }
        initNextDatePromptsRecycler()
    }

    private fun showPromptsAnimated() {
        // Visibility must be set before starting, since the hide animator leaves the view GONE;
        // the animation then moves it from one screen width to the right back to 0 with an
        // overshoot.
        promptsRecyclerView.visibility = View.VISIBLE
        showPromptsAnimator.start()
    }

    private fun hidePromptsAnimated() {
        hidePromptsAnimator.start()
    }

    private fun createShowPromptsAnimator(): Animator {
        val translation = activity.resources.displayMetrics.widthPixels.toFloat()
        return ObjectAnimator.ofFloat(promptsRecyclerView, View.TRANSLATION_X, translation, 0f)
            .apply { interpolator = OvershootInterpolator(1f) }
    }

    private fun createHidePromptsAnimator(): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    promptsRecyclerView,
                    View.TRANSLATION_Y,
                    0f,
                    promptsRecyclerView.height.toFloat()
                ),
                ObjectAnimator.ofFloat(promptsRecyclerView, View.ALPHA, MAX_ALPHA, MIN_ALPHA),
                ObjectAnimator.ofFloat(promptsRecyclerView, View.SCALE_X, DEFAULT_SCALE_X_Y, ANIMATION_SCALE_X_Y),
                ObjectAnimator.ofFloat(promptsRecyclerView, View.SCALE_Y, DEFAULT_SCALE_X_Y, ANIMATION_SCALE_X_Y)
            )
            // Resetting translation, alpha and scale after hiding is needed because the show
            // animator only animates translationX; without it the next show would slide in a
            // transparent view at 0.2 scale.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    promptsRecyclerView.visibility = View.GONE
                    promptsRecyclerView.translationY = 0f
                    promptsRecyclerView.alpha = 1f
                    promptsRecyclerView.scaleX = 1f
                    promptsRecyclerView.scaleY = 1f
                }
            })
        }
    }

    /**
     * The tooltip closes on a tap inside or outside it, or after TOOLTIP_DURATION milliseconds.
     */
    private fun createBlindDateSettingsTooltip() = TooltipHelper()
            .createTooltipBuilder(R.id.sns_tooltip_blind_date_settings)
            .withStyleId(R.style.Sns_TooltipLayout_NextDate_BlindMode)
            .anchor(streamerMenu.nextDateSettingsView, Tooltip.Gravity.TOP)
            .withOverlay(false)
            .text(activity.resources, R.string.sns_blind_date_settings_tooltip)
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), TOOLTIP_DURATION)

    fun onStreamerGameButtonsUpdated() {
        viewModel.showBlindDateTooltip()
    }

    private fun showBlindDateSettingsTooltip() {
        // With a queue helper the tooltip is passed as a factory lambda and built when the queue
        // gets to it; without one it is built and shown at once.
        if (liveBroadcastTooltipsHelper != null) {
            liveBroadcastTooltipsHelper.addTooltipToQueue(R.id.sns_tooltip_blind_date_settings, activity, {
                createBlindDateSettingsTooltip()
            })
        } else {
            Tooltip.make(
                activity,
                createBlindDateSettingsTooltip().build()
            ).show()
        }
    }

    private fun initNextDatePromptsRecycler() {
        // PagerSnapHelper makes the prompts list settle on one item at a time, like pages.
        promptsRecyclerView.itemAnimator = null
        PagerSnapHelper().attachToRecyclerView(promptsRecyclerView)
    }

    /**
     * Nothing is fetched while the listener has no broadcaster network user id.
     */
    override fun fetchNextDateStatus() {
        if (appSpecifics.isDebugging) {
            Log.v(TAG, "fetchNextDateStatusOnResumeBroadcast - broadcastId: $broadcastId")
        }
        nextDateListener.broadcasterNetworkUserId?.let {
            viewModel.fetchNextDateGameStatus(broadcastId, it, isNextDateActivated(), nextDateListener.userId)
        }
    }

    /**
     * While a game is active, back is consumed and the end-game confirmation is shown instead of
     * leaving.
     */
    override fun onBackPressed(): Boolean {
        return if (isNextDateActivated()) {
            showEndGameDialog()
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Re-enables the start button and clears the active flag so the streamer can try again.
     */
    private fun doOnStartGameError(activity: AppCompatActivity) {
        streamerMenu.nextDateView.isEnabled = true
        setNextDateActivated(false)
        ToastHelper.showToast(activity, R.string.sns_next_date_start_error)
    }

    /**
     * The start button stays disabled after a restart until the gameId or startError observers
     * enable it again.
     */
    private fun doOnRestartGame(activity: AppCompatActivity) {
        streamerMenu.nextDateView.isEnabled = false
        ToastHelper.makeToast(activity, R.string.sns_next_date_restart_game_in_progress, Toast.LENGTH_SHORT)
        endNextDateGame()
    }

    private fun showGeneralError() {
        ToastHelper.showToast(activity, R.string.sns_blocked_users_snack_bar_error)
    }

    private fun resetPrompts() {
        promptsRecyclerView.adapter = null
    }

    private fun setPrompts(prompts: List<String>) {
        // A close tap on any prompt item hides the whole prompts panel through the view model.
        val itemClickListener = object : OnItemClickListener {
            override fun onCloseClicked(item: View) {
                viewModel.hideGamePrompts(true)
            }
        }
        promptsRecyclerView.adapter = StreamerPromptsAdapter(prompts, itemClickListener)
    }

    /**
     * Keeps the settings control visible only while a game is active.
     */
    override fun setNextDateActivated(isActivated: Boolean) {
        super.setNextDateActivated(isActivated)
        streamerMenu.showNextDateSettings(isActivated)
    }

    override fun startNextDateGame() {
        // On the very first call only the info dialog is shown and the preference is set; no game
        // starts. Later calls disable the button and ask the view model to start.
        if (hasSeenInfoDialogPreference.get()) {
            streamerMenu.nextDateView.isEnabled = false
            viewModel.startGame(broadcastId)
        } else {
            StreamerNextDateInfoDialog.show(activity.supportFragmentManager)
            hasSeenInfoDialogPreference.set(true)
        }
    }

    /**
     * The modal's outcome comes back to onActivityResult under
     * sns_request_end_next_date_game_dialog, where RESULT_OK ends the game.
     */
    private fun showEndGameDialog() {
        val message = ModalBuilder(activity)
            .apply { title = activity.getString(R.string.sns_next_date_streamer_end_dialog_title) }
            .apply { message = activity.getString(R.string.sns_next_date_streamer_end_dialog_body) }
            .apply { positiveBtn = activity.getString(R.string.sns_next_date_streamer_end_dialog_pos_btn) }
            .apply { negativeBtn = activity.getString(sns.common.ui.R.string.sns_cancel) }
            .build()
        message.show(activity.supportFragmentManager, END_GAME_DIALOG, R.id.sns_request_end_next_date_game_dialog)
    }

    fun acceptDate() = viewModel.acceptDate()

    /**
     * Returns true and shows the confirmation only when a game is active; otherwise it returns
     * whatever the base onBackPressed returns.
     */
    fun endGame(): Boolean = onBackPressed()

    /**
     * After the base ending, every dialog this helper may have opened is dismissed and the prompts
     * adapter is cleared.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        StreamerNextDateInfoDialog.dismissIfNeed(activity)
        StreamerNextDateFilterDialogFragment.dismissIfNeed(activity)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, END_GAME_DIALOG)
        resetPrompts()
    }

    fun acceptRound(broadcastId: String) {
        viewModel.acceptRound(broadcastId)
    }

    fun nextContestant(reason: NextDateContestantEndReason) {
        viewModel.nextContestant(reason)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first matching branch runs; unknown request codes fall through with only the
        // base handling.
        when {
            // When this request returns RESULT_OK, startNextDateGame runs again, and if the
            // preference is set by then it starts the game.
            requestCode == R.id.sns_request_next_date_play_game && resultCode == Activity.RESULT_OK -> startNextDateGame()
            requestCode == R.id.sns_request_end_next_date_game_dialog -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.endGame(broadcastId)
                }
            }
            // This branch runs for any result code, not only RESULT_OK.
            requestCode == R.id.sns_request_success_date_animation_finished -> {
                nextDateListener.hideNextDateContestantDateLoading()
                nextDateListener.onNextDateSuccessDate()
            }
            requestCode == R.id.sns_request_next_date_filter_dialog && resultCode == Activity.RESULT_OK -> {
                // A missing intent or missing extra counts as false, so the blind-date mode state
                // is updated instead of restarting.
                if (data?.getBooleanExtra("filters_restart_game", false).orFalse()) {
                    if (appSpecifics.isDebugging) {
                        Log.v(TAG, "call restarting of a game")
                    }
                    viewModel.restartGame(broadcastId)
                } else {
                    viewModel.updateBlindDateModeState()
                }
            }
        }
    }

    companion object {
        private const val PREF_KEY_NEXT_DATE_HAS_SEEN_INFO_DIALOG = "key_next_date_has_seen_info_dialog"
        private const val END_GAME_DIALOG = "end_game_dialog"
        private const val TAG = "StreamerNextDateHelper"
        /**
         * In milliseconds, used as the tooltip's auto-close delay.
         */
        private const val TOOLTIP_DURATION = 3000L
        /**
         * Alpha applied to the broadcast chat while prompts are visible.
         */
        private const val CHAT_ALPHA_TRANSPARENT = 0.5f
        private const val MIN_ALPHA = 0f
        private const val MAX_ALPHA = 1f
        /**
         * Scale the prompts list shrinks to while it hides, from DEFAULT_SCALE_X_Y.
         */
        private const val ANIMATION_SCALE_X_Y = 0.2f
        private const val DEFAULT_SCALE_X_Y = 1f
    }
}
