/*
 * A frame layout that shows an interruption message and can run a once-per-second countdown whose
 * ticks go to a caller-supplied InterruptionCountDown, which may rewrite the text through
 * setDescription. At most one timer runs at a time, held in countDownTimer. It is stopped and
 * cleared by cancelCountDown, by setting the view GONE, or by the view leaving the window.
 */
package io.wondrous.sns.broadcast.interuption

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes

import kotlin.jvm.JvmOverloads

import sns.core.R

class BroadcastInterruptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val descriptionView: TextView
    /**
     * Null when no timer runs; every start and stop passes through showCountDown and
     * cancelCountDown.
     */
    private var countDownTimer: CountDownTimer? = null

    interface InterruptionCountDown {
        fun onCountDown(view: BroadcastInterruptionView, millisUntilFinished: Long)
    }

    private class InterruptionCountDownTimer(
        timeoutMs: Long,
        private val view: BroadcastInterruptionView,
        private val countDown: InterruptionCountDown
    ) : CountDownTimer(timeoutMs, 1000L) {
        /**
         * Nothing happens on finish, so the text from the last tick stays on screen after the
         * timeout.
         */
        override fun onFinish() = Unit

        override fun onTick(millisUntilFinished: Long) {
            countDown.onCountDown(view, millisUntilFinished)
        }
    }

    init {
        View.inflate(context, R.layout.sns_broadcast_interruption_view, this)
        descriptionView = findViewById<TextView>(R.id.interruptionViewText)
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDetachedFromWindow() {
        cancelCountDown()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Only GONE stops the timer; INVISIBLE leaves it ticking.
        if (visibility == GONE) {
            cancelCountDown()
        }
    }

    fun setDescription(@StringRes stringResId: Int) {
        descriptionView.setText(stringResId)
    }

    fun setDescription(descr: CharSequence) {
        descriptionView.text = descr
    }

    fun showCountDown(timeoutMs: Long, countDown: InterruptionCountDown) {
        // Cancelling first keeps a repeated call from leaving an older timer running next to the
        // new one.
        cancelCountDown()

        countDownTimer = InterruptionCountDownTimer(
                timeoutMs = timeoutMs,
                view = this,
                countDown = countDown
        ).apply {
            // Ticking once by hand sets the text for the full timeout right away, before the
            // timer's own first tick arrives.
            onTick(timeoutMs)
            start()
        }
    }

}
