/*
 * Counts a battle cooldown down in one-second ticks, writing the formatted remaining time to the
 * battles view's timer and hiding rematch at five seconds.
 */
package io.wondrous.sns.ui

import android.os.CountDownTimer
import android.view.View

import java.util.concurrent.TimeUnit

private class CoolDownTimer(
    millisInFuture: Long,
    private val battlesView: BattlesView
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() { }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 5999 ms left gives 5.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        battlesView.listener?.run {
            if (canShowRematch() && seconds == 5 && !battlesView.hasDisqualification) {
                battlesView.rematchView.visibility = View.GONE
            }
        }
        battlesView.timerView.text = battlesView.getTimeText(seconds)
    }
}
