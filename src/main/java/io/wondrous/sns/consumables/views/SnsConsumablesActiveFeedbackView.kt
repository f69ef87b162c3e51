/*
 * Shows a formatted title message beside a countdown, inflating one of two layouts into itself.
 * Remaining time is kept as an absolute end time: setDuration fixes it from the wall clock,
 * isTimerSet and startTimer read what is left of it, and the timer view's finish callback resets
 * it. Switching orientation re-inflates the layout and reapplies consumableTitle.
 */
package io.wondrous.sns.consumables.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.Calendar

import sns.core.R

class SnsConsumablesActiveFeedbackView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrSet, defStyle) {

    private lateinit var consumableTextView: TextView
    private lateinit var timerView: SnsConsumablesTimerView

    var consumableTitle: String? = null

    internal var endTimeMs = TIMER_NOT_SET

    /**
     * Time left until endTimeMs; it is negative once the end has passed and roughly minus the
     * current time while unset at 0, so isTimerSet is false in both cases.
     */
    private val duration: Long
        get() = endTimeMs - Calendar.getInstance().timeInMillis

    init {
        val attributes = context.obtainStyledAttributes(
            attrSet,
            R.styleable.SnsConsumablesActiveFeedbackView, defStyle, 0
        )
        // Falls back to the left-to-right layout when the attribute is absent.
        val layoutResId = attributes.getResourceId(
            R.styleable.SnsConsumablesActiveFeedbackView_android_layout,
            R.layout.sns_menu_overflow_consumable_action_lr
        )
        attributes.recycle()

        if (isInEditMode) {
            consumableTitle = "Title"
        }

        inflateLayout(layoutResId)
    }

    private fun inflateLayout(layoutResId: Int) {
        View.inflate(context, layoutResId, this)

        timerView = findViewById(R.id.sns_menu_consumable_item_timer)
        consumableTextView = findViewById(R.id.sns_consumable_item_text)
        // Applies the consumableTitle property, not the last value passed to setTitle, which
        // setTitle does not store.
        setTitle(consumableTitle)
    }

    fun isTimerSet(): Boolean = duration > 0L

    /**
     * Stores now plus the length; for example, 5000 at clock 1000000 gives 1005000. The countdown
     * itself only begins in startTimer.
     */
    fun setDuration(duration: Long) {
        endTimeMs = duration + Calendar.getInstance().timeInMillis
    }

    fun setTitle(title: String?) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            val message = resources.getString(R.string.sns_consumables_time_xp_bonus_active, title)
            consumableTextView.text = message
        }
    }

    fun setViewOrientation(leftToRight: Boolean) {
        val viewId =
            if (leftToRight) R.layout.sns_menu_overflow_consumable_action_lr
            else R.layout.sns_menu_overflow_consumable_action_rl
        // Clearing old children first keeps the two layouts from stacking, and inflateLayout then
        // rebinds the lateinit views to the new children.
        removeAllViews()
        inflateLayout(viewId)
    }

    fun startTimer(onTimeEnded: () -> Unit) {
        // Passes the time left at this moment, so any delay after setDuration shortens the
        // countdown; on finish the caller's callback runs before the end time is cleared.
        timerView.startTimer(duration) {
            onTimeEnded.invoke()
            endTimeMs = TIMER_NOT_SET
        }
    }

    companion object {
        private const val TIMER_NOT_SET = 0L
    }
}
