package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Ethnicity

/**
 * Formats ethnicity values of a profile for display.
 */
interface SnsEthnicityFormatter {
    fun formatEthnicity(context: Context, ethnicity: Ethnicity): CharSequence
}
