/*
 * Holds a challenge button and a challenges progress widget in one layout and cross-fades between
 * the two. It also shows a one-time tooltip on the button, after a delay. The shown-once flag is
 * stored in the default SharedPreferences, so the tooltip stays suppressed across sessions once it
 * has been displayed. displayTooltip posts a delayed runnable and keeps it in a field, and
 * cancelDelayedTooltip removes that pending runnable before it can run. The remaining methods
 * forward to the widget, or open the end-challenge modal dialog.
 */
package io.wondrous.sns.ui.views.challenges

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import unnamed.ViewFader
import androidx.preference.PreferenceManager

import io.wondrous.sns.challenges.widget.ChallengesWidget
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.challenges.Challenge
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.preference.BooleanPreference
import com.meetme.util.android.ui.TooltipHelper

import it.sephiroth.android.library.tooltip.Tooltip

class ChallengeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Once this flag is true, displayTooltip never schedules the tooltip again.
     */
    private val challengesTooltipDisplayedPreference = BooleanPreference(PreferenceManager.getDefaultSharedPreferences(context), PREF_KEY_CHALLENGES_TOOLTIP_DISPLAYED)

    private val challengeButton: ImageButton
    private val challengeWidget: ChallengesWidget
    /**
     * This field holds the runnable that was posted, so cancelDelayedTooltip can remove exactly
     * that callback.
     */
    private var runnable: Runnable? = null

    init {
        View.inflate(context, R.layout.sns_challenge_view, this)
        challengeButton = findViewById(R.id.sns_challenges_create)
        challengeWidget = findViewById(R.id.sns_challenges_widget)
    }

    fun showCancelDialog(activity: AppCompatActivity) {
        val dialog = modalDialog(
            activity,
            ShowCancelDialogAction(activity)
        )
        dialog.show(activity.supportFragmentManager, END_CHALLENGE_DIALOG, R.id.sns_request_end_challenge_dialog)
    }

    fun setProgress(progress: Int) = challengeWidget.setProgress(progress)

    fun resetWidget() = challengeWidget.reset()

    /**
     * The callback is set before setup, and the method returns whatever setup returns.
     */
    fun setupWidget(challenge: Challenge, autoHideDuration: Int, isViewer: Boolean, callback: ChallengesWidget.ChallengesCallback) =
        challengeWidget.let {
            it.setCallback(callback)
            return@let it.setup(challenge, autoHideDuration, isViewer)
        }

    /**
     * Each call makes the button visible, even if an earlier fade left it hidden.
     */
    fun setupChallengeButton(onClickListener: OnClickListener) = challengeButton.let {
        it.visibility = View.VISIBLE
        it.setOnClickListener(onClickListener)
    }

    fun isWidgetVisible() = challengeWidget.visibility == View.VISIBLE

    /**
     * The widget fades out first and the button then fades in. Each fade takes 500 ms, so the
     * whole switch lasts about 1 s.
     */
    fun hideWidget() =
        ViewFader.fade(View.VISIBLE, challengeButton, ANIMATION_DURATION).let { buttonAnim ->
            ViewFader.fade(View.GONE, challengeWidget, ANIMATION_DURATION).let { widgetAnim ->
                AnimatorSet().run {
                    playSequentially(widgetAnim, buttonAnim)
                    start()
                }
            }
        }

    /**
     * This runs in the reverse order of hideWidget: the button fades out before the widget fades
     * in.
     */
    fun showWidget() =
        ViewFader.fade(View.GONE, challengeButton, ANIMATION_DURATION).let { buttonAnim ->
            ViewFader.fade(View.VISIBLE, challengeWidget, ANIMATION_DURATION).let { widgetAnim ->
                AnimatorSet().run {
                    playSequentially(buttonAnim, widgetAnim)
                    start()
                }
            }
        }

    fun displayTooltip(isChallengesTooltipEnabled: Boolean, tooltipHelper: TooltipHelper, tooltipId: Int) {
        if (!isChallengesTooltipEnabled) return

        // The flag is written only inside the runnable, after the tooltip is shown. If the call is
        // cancelled within the 5000 ms delay, the flag stays false and a later call schedules the
        // tooltip again.
        if (!challengesTooltipDisplayedPreference.get()) {
            runnable = Runnable {
                Tooltip.make(
                    context,
                    tooltipHelper.createTooltipBuilder(tooltipId).apply {
                        withStyleId(R.style.Sns_TooltipLayout_Challenges)
                        anchor(challengeButton, Tooltip.Gravity.RIGHT)
                        withOverlay(true)
                        text(resources, R.string.sns_challenges_button_tooltip)
                        // The tooltip closes on a touch inside or outside it, or on its own after
                        // TOOLTIP_DURATION (6000 ms).
                        closePolicy(Tooltip.ClosePolicy().apply { insidePolicy(true, false); outsidePolicy(true, false) }, TOOLTIP_DURATION)
                        build()
                    }
                ).show()
                challengesTooltipDisplayedPreference.set(true)
            }
            postDelayed(runnable, TOOLTIP_DELAY)
        }
    }

    fun cancelDelayedTooltip() {
        removeCallbacks(runnable)
        // Clearing the field means a second cancel has no pending runnable left to act on.
        runnable = null
    }

    companion object {
        private const val ANIMATION_DURATION = 500L
        private const val END_CHALLENGE_DIALOG = "end_challenge_dialog"
        private const val TOOLTIP_DURATION = 6000L
        private const val TOOLTIP_DELAY = 5000L

        /**
         * This is the public key under which the shown-once flag is stored in the default
         * SharedPreferences.
         */
        const val PREF_KEY_CHALLENGES_TOOLTIP_DISPLAYED = "key_challenges_tooltip_displayed"
    }
}
