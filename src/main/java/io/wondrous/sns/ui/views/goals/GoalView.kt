/*
 * Hosts a goal-creation button and a GoalsWidget in one frame, and most calls are passed straight
 * on to the widget. showWidget and hideWidget swap the button and the widget with sequential
 * visibility animators once setupGoalButton has set canCreate; before that, they animate only the
 * widget. A one-time goals tooltip is posted after a delay while a stored boolean preference is
 * false. The posted runnable sets that preference to true, and cancelDelayedTooltip can remove the
 * runnable before it runs. The view also builds and shows the end-goal confirmation dialog.
 */
package io.wondrous.sns.ui.views.goals

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.android.ui.TooltipHelper

import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.data.model.goals.Goal
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.goals.widget.GoalsWidget
import io.wondrous.sns.preference.BooleanPreference

import it.sephiroth.android.library.tooltip.Tooltip

import sns.core.R

import unnamed.ConfigValues
import unnamed.ViewAnimations

/**
 * Fragment tag under which the end-goal dialog is shown.
 */
private const val END_GOAL_DIALOG = "end_goal_dialog"

/**
 * Passed to the tooltip close policy as its 6000 ms auto-close time.
 */
private const val TOOLTIP_DURATION = 6000L
/**
 * The tooltip appears 5000 ms after displayTooltip is called.
 */
private const val TOOLTIP_DELAY = 5 * 1000L
/**
 * Each visibility animator lasts 500 ms, so a button/widget swap runs as two 500 ms steps.
 */
private const val ANIMATION_DURATION = 500L

class GoalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val goalButton: ImageButton
    private val goalWidget: GoalsWidget
    /**
     * Once this preference is true, later calls to either displayTooltip post nothing.
     */
    private val goalsTooltipDisplayedPreference = BooleanPreference(ConfigValues.getPreferences(context), PREF_KEY_GOALS_TOOLTIP_DISPLAYED)
    /**
     * Set only by setupGoalButton and never cleared; it decides whether show and hide also animate
     * the button.
     */
    private var canCreate: Boolean = false
    /**
     * Holds the last posted tooltip runnable so cancelDelayedTooltip can remove it from the view's
     * queue.
     */
    private var runnable: Runnable? = null

    init {
        View.inflate(context, R.layout.sns_goal_view, this)
        goalButton = findViewById(R.id.sns_goals_create) as ImageButton
        goalWidget = findViewById(R.id.sns_goals_widget) as GoalsWidget
    }

    fun cancelDelayedTooltip() {
        removeCallbacks(runnable)
        runnable = null
    }

    internal fun displayTooltip(liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper, tooltipHelper: TooltipHelper) {
        // The preference is set only when the runnable runs, so cancelling within the 5 s delay
        // leaves it false and a later call schedules the tooltip again.
        if (!goalsTooltipDisplayedPreference.get()) {
            runnable = Runnable {
                liveBroadcastTooltipsHelper.addTooltipToQueue(R.id.sns_tooltip_goals_view, context, {
                    createTooltip(tooltipHelper)
                })
                // The flag is set right after queuing, whether or not the queued tooltip has shown
                // yet.
                goalsTooltipDisplayedPreference.set(true)
            }
            postDelayed(runnable, TOOLTIP_DELAY)
        }
    }

    /**
     * Builds the tooltip without showing it: it is anchored to the right of the goal button, has
     * an overlay, and closes on touch inside or outside the tooltip or after TOOLTIP_DURATION.
     */
    internal fun createTooltip(tooltipHelper: TooltipHelper): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_goals_view)
                .withStyleId(R.style.Sns_TooltipLayout_Pink_Goals)
                .anchor(goalButton, Tooltip.Gravity.RIGHT)
                .withOverlay(true)
                .text(resources, R.string.sns_goals_button_tooltip)
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), TOOLTIP_DURATION)
    }

    fun hideWidget() {
        if (canCreate) {
            val buttonAnimator = ViewAnimations.createVisibilityAnimator(View.VISIBLE, goalButton, ANIMATION_DURATION)
            val widgetAnimator = ViewAnimations.createVisibilityAnimator(View.GONE, goalWidget, ANIMATION_DURATION)
            AnimatorSet().apply {
                // Hiding reverses showWidget: the widget goes out first, then the button comes
                // back.
                playSequentially(widgetAnimator, buttonAnimator)
                start()
            }
        } else {
            ViewAnimations.createVisibilityAnimator(View.GONE, goalWidget, ANIMATION_DURATION).start()
        }
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as false.
     */
    val isWidgetVisible: Boolean
        get() = goalWidget.visibility == View.VISIBLE

    fun resetWidget() {
        goalWidget.reset()
    }

    fun setProgress(progress: Int) {
        goalWidget.setProgress(progress)
    }

    fun setupGoalButton(onClickListener: View.OnClickListener) {
        canCreate = true
        goalButton.visibility = View.VISIBLE
        goalButton.setOnClickListener(onClickListener)
    }

    fun setupToggleOrientation(isRight: Boolean) {
        goalWidget.setupToggleOrientation(isRight)
    }

    fun setupWidget(goal: Goal, autoHideDuration: Int, isViewer: Boolean, callback: GoalsWidget.GoalsCallback): Boolean {
        // The callback is set before setup so it is already in place while the widget is being set
        // up; setup's result is returned unchanged.
        goalWidget.setCallback(callback)
        return goalWidget.setup(goal, autoHideDuration, isViewer)
    }

    fun showCancelDialog(activity: AppCompatActivity) {
        val modalBuilder = ModalBuilder(activity).apply {
            title = activity.getString(R.string.sns_goals_end_dialog_title)
            message = activity.getString(R.string.sns_goals_end_dialog_message)
            positiveBtn = activity.getString(R.string.sns_goals_end_dialog_pos_button)
            negativeBtn = activity.getString(R.string.sns_goals_end_dialog_neg_button)
            themeStyle = R.style.Sns_ModalDialogTheme_Goals
        }
        val dialog = modalBuilder.build()
        // The dialog is shown with the END_GOAL_DIALOG tag and the end-challenge request id.
        dialog.show(activity.supportFragmentManager, END_GOAL_DIALOG, R.id.sns_request_end_challenge_dialog)
    }

    fun showWidget() {
        if (canCreate) {
            val buttonAnimator = ViewAnimations.createVisibilityAnimator(View.GONE, goalButton, ANIMATION_DURATION)
            val widgetAnimator = ViewAnimations.createVisibilityAnimator(View.VISIBLE, goalWidget, ANIMATION_DURATION)
            AnimatorSet().apply {
                // The button is hidden first, and the widget appears only after that animator
                // finishes.
                playSequentially(buttonAnimator, widgetAnimator)
                start()
            }
        } else {
            ViewAnimations.createVisibilityAnimator(View.VISIBLE, goalWidget, ANIMATION_DURATION).start()
        }
    }

    fun toggleExpandCollapseWidget() {
        goalWidget.startCollapseExpandTransition()
    }

    /**
     * Older variant: it returns early unless the flag is true, shows the tooltip directly with
     * Tooltip.make instead of the helper queue, and ignores its third argument.
     */
    @Deprecated("Use @link{displayTooltip(LiveBroadcastTooltipsHelper, TooltipHelper)} instead.")
    fun displayTooltip(isChallengesToolTipEnabled: Boolean, tooltipHelper: TooltipHelper, unused: Int) {
        if (!isChallengesToolTipEnabled) {
            return
        }
        if (!goalsTooltipDisplayedPreference.get()) {
            runnable = Runnable {
                Tooltip.make(context, createTooltip(tooltipHelper)).show()
                goalsTooltipDisplayedPreference.set(true)
            }
            postDelayed(runnable, TOOLTIP_DELAY)
        }
    }

    companion object {
        /**
         * Preference key storing whether the goals tooltip has already been posted.
         */
        const val PREF_KEY_GOALS_TOOLTIP_DISPLAYED = "key_challenges_tooltip_displayed"
    }
}
