package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Education

/**
 * Formats education values of a profile for display.
 */
interface SnsEducationFormatter {
    fun formatEducation(context: Context, education: Education): CharSequence
}
