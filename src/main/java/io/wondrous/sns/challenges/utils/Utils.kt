/*
 * Holds helpers for the challenges screens: formatTime turns an end timestamp into a localized
 * countdown label, and getCompositeChallengesTheme pairs the challenges feature theme with a
 * caller-supplied overlay theme.
 */
package io.wondrous.sns.challenges.utils

import android.content.Context

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import io.wondrous.sns.theme.SnsCompositeTheme
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import java.util.concurrent.TimeUnit

import sns.challenges.R

object Utils {

    /**
     * Picks the largest non-zero unit of the time left. For example, 90 minutes (5,400,000 ms)
     * gives days 0, hours 1 and minutes 30, so the hours-and-minutes string is used, while exactly
     * 2 hours gives minutes 0 and falls to the hours-only string.
     */
    fun formatTime(context: Context, endTime: Long): CharSequence {
        val timeLeftMs = endTime - System.currentTimeMillis()
        val daysLeft = TimeUnit.MILLISECONDS.toDays(timeLeftMs)
        // The modulo keeps only the part below the next larger unit, so 26 hours shows as 1 day
        // rather than 26 hours.
        val hoursLeft = TimeUnit.MILLISECONDS.toHours(timeLeftMs) % TimeUnit.DAYS.toHours(1)
        val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(timeLeftMs) % TimeUnit.HOURS.toMinutes(1)
        val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(timeLeftMs) % TimeUnit.MINUTES.toSeconds(1)
        return when {
            daysLeft > 0 -> context.getString(R.string.sns_challenges_time_left_days, daysLeft)
            hoursLeft > 0 && minutesLeft > 0 -> context.getString(R.string.sns_challenges_time_left_hours_and_minutes, hoursLeft, minutesLeft)
            hoursLeft > 0 -> context.getString(R.string.sns_challenges_time_left_hours, hoursLeft)
            minutesLeft > 0 -> context.getString(R.string.sns_challenges_time_left_minutes, minutesLeft)
            // A past endTime makes timeLeftMs negative, so every unit is zero or negative and the
            // completed string is returned.
            secondsLeft > 0 -> context.getString(R.string.sns_challenges_time_left_seconds, secondsLeft)
            else -> context.getString(sns.common.ui.R.string.sns_completed)
        }
    }

    fun getCompositeChallengesTheme(
            @AttrRes featureOverlayThemeRes: Int,
            @StyleRes featureOverlayThemeDefaultStyle: Int
    ): SnsTheme {
        // The challenges theme attribute comes first and the caller's overlay second, and both are
        // handed to SnsCompositeTheme in that order.
        val feature = SnsFeatureTheme(R.attr.snsChallengesTheme, R.style.Sns_Challenges_ThemeOverlay_Vpaas)
        val overlay = SnsFeatureTheme(featureOverlayThemeRes, featureOverlayThemeDefaultStyle)
        return SnsCompositeTheme(feature, overlay)
    }
}
