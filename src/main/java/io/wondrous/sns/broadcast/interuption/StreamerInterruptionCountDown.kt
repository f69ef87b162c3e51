/*
 * Turns each countdown tick into a plural streamer message with the whole seconds left, and writes
 * it into the interruption view.
 */
package io.wondrous.sns.broadcast.interuption

import android.content.Context

import java.util.concurrent.TimeUnit

import sns.core.R

class StreamerInterruptionCountDown(private val context: Context) : BroadcastInterruptionView.InterruptionCountDown {

    override fun onCountDown(view: BroadcastInterruptionView, millisUntilFinished: Long) {
        // toSeconds truncates, so 9999 ms reads as 9 seconds.
        val secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
        val text = context.resources.getQuantityString(
                R.plurals.sns_broadcast_interuption_streamer,
                secondsRemaining,
                secondsRemaining
        )
        view.setDescription(text)
    }
}
