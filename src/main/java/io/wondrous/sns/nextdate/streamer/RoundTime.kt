/*
 * Lists the allowed round lengths in seconds, each with its button label, and maps a stored
 * seconds value back to one of them.
 */
package io.wondrous.sns.nextdate.streamer

import androidx.annotation.StringRes
import sns.core.R

enum class RoundTime(val timeInSec: Int, @StringRes val buttonResId: Int) {
    ONE_MIN(60, R.string.sns_next_date_filter_round_time_1_min),
    ONE_AND_HALF_MIN(90, R.string.sns_next_date_filter_round_time_1_min_and_half),
    TWO_MINS(120, R.string.sns_next_date_filter_round_time_2_min),
    THREE_MINS(180, R.string.sns_next_date_filter_round_time_3_min),
    FIVE_MINS(300, R.string.sns_next_date_filter_round_time_5_min);

    companion object {
        @JvmStatic
        fun fromTime(value: Int?): RoundTime {
            // Null and unmatched values fall back to ONE_AND_HALF_MIN. For example, fromTime(120)
            // gives TWO_MINS, while fromTime(-1) gives ONE_AND_HALF_MIN.
            val time: RoundTime? = values().find { value != null && it.timeInSec == value }
            return time ?: ONE_AND_HALF_MIN
        }
    }
}
