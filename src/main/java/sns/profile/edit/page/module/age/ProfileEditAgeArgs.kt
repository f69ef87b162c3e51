/*
 * Holds parcelable arguments for an age-entry screen and derives an allowed time range from maxAge
 * years ago up to today.
 */
package sns.profile.edit.page.module.age

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileEditAgeArgs(
    val triggerName: String? = null,
    val maxAge: Int = 99,
    val isGdprMessageRequired: Boolean = false
) : Parcelable {

    /**
     * Only the hour is zeroed, so minutes, seconds and milliseconds keep their current values.
     */
    val maxTimeMs: Long
        get() = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0) }.timeInMillis
    val minTimeMs: Long
        get() = Calendar.getInstance().apply { add(Calendar.YEAR, -maxAge) }.timeInMillis
}
