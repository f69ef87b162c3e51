package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.MeetPreference

/**
 * Formats meet preference values of a profile for display.
 */
interface SnsMeetPreferenceFormatter {
    fun formatMeetPreference(context: Context, meetPreference: MeetPreference): CharSequence
}
