package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Religion

/**
 * Formats religion values of a profile for display.
 */
interface SnsReligionFormatter {
    fun formatReligion(context: Context, religion: Religion): CharSequence
}
