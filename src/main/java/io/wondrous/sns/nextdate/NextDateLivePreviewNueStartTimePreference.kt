package io.wondrous.sns.nextdate

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import io.wondrous.sns.util.SnsClock
import javax.inject.Inject

/**
 * When the user first met the Next Date live preview; the preview's introduction shows once a
 * configured time has passed since then.
 */
class NextDateLivePreviewNueStartTimePreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "next_date_live_preview_nue_start_time") {

    /**
     * Keeps the first start time, so later calls never push the introduction back.
     */
    fun initializeIfNeeded() {
        if (!isSet) {
            set(clock.currentTime())
        }
    }

    /**
     * True once [intervalInMillis] passed since the start time; false before it was initialized.
     */
    fun shouldShow(intervalInMillis: Long): Boolean =
        isSet && clock.currentTime() - get() >= intervalInMillis
}
