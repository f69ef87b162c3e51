/*
 * Formats a last-seen time as a short month-day date within 30 days, otherwise as an over-a-month
 * label, then wraps either in a custom string.
 */
package io.wondrous.sns.profile.modular.modules.info

import android.content.Context
import io.wondrous.sns.profile.modular.ui.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class LastActiveTimeFormatter {

    /**
     * Created on first use, so the default locale is fixed at that moment for this instance.
     */
    private val sdf by lazy { SimpleDateFormat("MMM d", Locale.getDefault()) }

    fun format(context: Context, lastSeenMs: Long): CharSequence {
        // This is a rolling 30-day window in milliseconds, not calendar months.
        val compareTime = if (System.currentTimeMillis() - lastSeenMs < TimeUnit.DAYS.toMillis(30)) {
            sdf.format(Date(lastSeenMs))
        } else {
            context.getString(R.string.sns_profile_active_over_month_ago)
        }

        return context.getString(R.string.sns_profile_active_custom, compareTime)
    }
}
