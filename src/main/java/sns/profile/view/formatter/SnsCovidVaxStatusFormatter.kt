package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.CovidVaccinationStatus

/**
 * Formats COVID vaccination status values of a profile for display.
 */
interface SnsCovidVaxStatusFormatter {
    fun formatCovidVaxStatus(context: Context, status: CovidVaccinationStatus): CharSequence
}
