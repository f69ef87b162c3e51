/*
 * Shows a countdown as one coarse unit, refreshing its text once per second from a CountDownTimer
 * and calling a callback when the time runs out. Starting again cancels any running timer, and
 * detaching from the window cancels it without calling the callback.
 */
package io.wondrous.sns.consumables.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import java.util.concurrent.TimeUnit.MILLISECONDS

class SnsConsumablesTimerView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrSet, defStyle) {

    private var countdownTimer: CountDownTimer? = null

    /**
     * Picks the first unit whose count fits: 45000 gives 45s, 60000 still gives 60s, 61000 gives
     * 1m, 3600000 gives 1h, and 90000000, which is 25 hours, gives 1d.
     */
    internal fun getRemainingTimeText(time: Long): String {
        return when {
            MILLISECONDS.toSeconds(time) <= 60 -> "${MILLISECONDS.toSeconds(time)}s"
            MILLISECONDS.toMinutes(time) <= 59 -> "${MILLISECONDS.toMinutes(time)}m"
            MILLISECONDS.toHours(time) <= 24 -> "${MILLISECONDS.toHours(time)}h"
            MILLISECONDS.toDays(time) >= 1 -> "${MILLISECONDS.toDays(time)}d"
            else -> "0"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownTimer?.cancel()
        countdownTimer = null
    }

    fun startTimer(timerValueMs: Long, onTimeEnded: () -> Unit) {
        countdownTimer?.cancel()
        countdownTimer = null
        // The first tick arrives just after start, so the full value shows at once; onFinish
        // leaves the last tick's text in place.
        countdownTimer = object : CountDownTimer(timerValueMs, 1_000L) {
            override fun onFinish() {
                onTimeEnded.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                text = getRemainingTimeText(millisUntilFinished)
            }
        }.apply { start() }
    }
}
