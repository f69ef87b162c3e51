/*
 * Turns a remaining time in milliseconds into a countdown label. It uses h:mm:ss when an hour or
 * more is left and mm:ss below that. When both minutes and seconds are zero, it shows an "ended"
 * string from resources instead.
 */
package sns.payments.offers.formatter

import android.content.Context
import sns.payments.offers.R
import java.util.concurrent.TimeUnit

class OfferRemainingTimeFormatter(
    private val context: Context
) {
    fun format(timeMs: Long): CharSequence {
        val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
        // Minutes and seconds are taken modulo an hour and a minute, so 3,725,000 ms gives 1, 2
        // and 5, shown as 1:02:05.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)
        return when {
            hours > 0 -> "%d:%02d:%02d".format(hours, minutes, seconds)
            // Under a second also lands here, for example 900 ms gives 0 and 0.
            seconds <= 0 && minutes <= 0 -> context.resources.getString(R.string.sns_payment_offer_ended)
            else -> "%02d:%02d".format(minutes, seconds)
        }
    }
}
