/*
 * Renders a duration in seconds as whole minutes plus leftover seconds through a string format
 * resource.
 */
package io.wondrous.sns.battles

import android.content.Context

import java.util.concurrent.TimeUnit

import sns.battles.res.R

object BattlesDurationFormatter {

    fun format(context: Context, durationInSeconds: Int): String {
        val minutes = TimeUnit.SECONDS.toMinutes(durationInSeconds.toLong())
        // For example, 125 seconds yields 2 minutes and 5 seconds.
        val remainingSeconds = durationInSeconds % 60
        return context.getString(R.string.sns_battles_timer_format, minutes, remainingSeconds)
    }

}
