/*
 * Turns a remaining duration in milliseconds into panel text: whole days as a pluralized days
 * string, else hours and minutes, or minutes and seconds, inside the countdown string. If nothing
 * remains, it shows the "ended" text instead.
 */
package sns.vip.progress

import android.content.Context
import android.text.format.DateUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import sns.experimental.SnsInternal

@SnsInternal
class VipProgressRemainingTimeFormatter(private val context: Context) {

    /**
     * Resolved once, when the formatter is built, and reused on every call.
     */
    private val endResource = context.resources.getString(sns.common.ui.R.string.sns_common_ended)

    fun format(timeMs: Long): CharSequence {
        val days = TimeUnit.MILLISECONDS.toDays(timeMs)
        // Any duration of a day or more shows only whole days: 2 days 5 h gives the plural form
        // for 2.
        if (days > 0) {
            DateUtils.formatElapsedTime(days)
            return context.resources.getQuantityString(
                sns.common.ui.R.plurals.sns_duration_days_full,
                days.toInt(),
                days.toInt()
            )
        }

        // Each unit is taken modulo the next larger one, so 5,400,000 ms gives hours 1, minutes
        // 30, seconds 0, which prints as 01:30.
        val hours = TimeUnit.MILLISECONDS.toHours(timeMs) % TimeUnit.DAYS.toHours(1)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)

        // 12:45 or 45:56
        return when {
            hours > 0 -> {
                context.resources.getString(
                    sns.vip.res.R.string.sns_vip_settings_remaining_time_countdown,
                    String.format("%02d:%02d", hours, minutes)
                )
            }
            // Under an hour, 125,000 ms gives minutes 2 and seconds 5, so 02:05; zero or negative
            // input leaves every part at or below 0 and falls to the ended text.
            seconds > 0 || minutes > 0 -> {
                context.resources.getString(
                    sns.vip.res.R.string.sns_vip_settings_remaining_time_countdown,
                    String.format("%02d:%02d", minutes, seconds)
                )
            }
            else -> endResource.uppercase(Locale.getDefault())
        }
    }
}
