package io.wondrous.sns.goals.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.wondrous.sns.data.model.goals.Goal
import java.util.concurrent.TimeUnit

/**
 * The goal of a broadcast: its title and how far the amount reached has come towards the goal's
 * target. The progress given is the amount reached so far; reaching the target is reported once
 * to the [GoalsCallback]. Tapping the widget collapses it to its progress bar or expands it again.
 */
open class GoalsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface GoalsCallback {
        /**
         * The amount reached got to the goal's target.
         */
        fun onGoalCompleted(goal: Goal)
    }

    private val titleView = TextView(context)
    private val amountView = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var callback: GoalsCallback? = null
    private var goal: Goal? = null
    private var completed = false
    private var collapsed = false
    private val autoCollapse = Runnable { if (!collapsed) startCollapseExpandTransition() }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(amountView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { startCollapseExpandTransition() }
    }

    fun setCallback(callback: GoalsCallback?) {
        this.callback = callback
    }

    /**
     * Shows [goal]. A goal without a target has nothing to show: it is not set up and false is
     * returned. When [autoHideDuration] (in seconds) is positive, a viewer's widget collapses on its
     * own after that time.
     */
    fun setup(goal: Goal, autoHideDuration: Int, isViewer: Boolean): Boolean {
        if (!showGoal(goal)) return false
        removeCallbacks(autoCollapse)
        if (isViewer && autoHideDuration > 0) {
            postDelayed(autoCollapse, TimeUnit.SECONDS.toMillis(autoHideDuration.toLong()))
        }
        return true
    }

    protected fun showGoal(goal: Goal): Boolean {
        val target = goal.goalTarget ?: return false
        this.goal = goal
        completed = goal.amountReached >= target.amount
        titleView.text = goal.title
        progressBar.max = target.amount
        showAmount(goal.amountReached)
        return true
    }

    /**
     * [progress] is the amount reached so far.
     */
    fun setProgress(progress: Int) {
        val goal = goal ?: return
        val target = goal.goalTarget ?: return
        goal.amountReached = progress
        showAmount(progress)
        if (!completed && progress >= target.amount) {
            completed = true
            callback?.onGoalCompleted(goal)
        }
    }

    fun reset() {
        removeCallbacks(autoCollapse)
        goal = null
        completed = false
        titleView.text = null
        amountView.text = null
        progressBar.progress = 0
        if (collapsed) startCollapseExpandTransition()
    }

    /**
     * Puts the collapse toggle (the amount) on the right side or on the left.
     */
    fun setupToggleOrientation(isRight: Boolean) {
        amountView.gravity = if (isRight) Gravity.END else Gravity.START
    }

    /**
     * Collapses the widget to its progress bar, or expands a collapsed widget.
     */
    fun startCollapseExpandTransition() {
        collapsed = !collapsed
        val visibility = if (collapsed) View.GONE else View.VISIBLE
        titleView.visibility = visibility
        amountView.visibility = visibility
    }

    private fun showAmount(amount: Int) {
        progressBar.progress = amount
        amountView.text = "$amount / ${progressBar.max}"
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoCollapse)
        super.onDetachedFromWindow()
    }
}
