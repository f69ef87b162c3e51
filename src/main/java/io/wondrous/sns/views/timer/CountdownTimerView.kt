/*
 * Shows stacked countdown labels in a FrameLayout. Each addAnimation call inflates a new TextView
 * and runs a CountdownTimerHelper on it. The view is its own TimerListener, so each finished label
 * is removed from both the layout and the list. cancel stops every helper and then clears both at
 * once.
 */
package io.wondrous.sns.views.timer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import sns.common.ui.R

class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CountdownTimerHelper.TimerListener {

    companion object {
        private const val START_DELAY = 50L
    }

    private val listOfTimers = arrayListOf<CountdownTimerHelper>()

    fun addAnimation(string: String) {
        LayoutInflater.from(context).inflate(R.layout.sns_time_text_view, this, false).also {
            addView(it)
            // The label rises by the container's current height; before layout that height is 0
            // and the label ends where it started.
            val timer = CountdownTimerHelper(it as TextView, string, 0f, -height.toFloat(), this)
            listOfTimers.add(timer)
            timer.start(START_DELAY)
        }
    }

    fun cancel() {
        listOfTimers.forEach {
            it.stop()
        }
        listOfTimers.clear()
        removeAllViews()
    }

    override fun onAnimationEnd(timer: CountdownTimerHelper) {
        removeView(timer.view)
        // Helpers that were stopped never call back here, so cancel does this removal itself.
        listOfTimers.remove(timer)
    }

}
