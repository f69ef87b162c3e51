package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.CovidVaccinationStatus

import sns.profile.view.R

/**
 * Default formatter for [CovidVaccinationStatus]
 */
open class SnsCovidVaxStatusDefaultFormatter : SnsCovidVaxStatusFormatter {

    /**
     * NOT_SPECIFIED shows the shared "prefer not to say" text; the other statuses have no string
     * resource of their own, so they show the status name in words.
     */
    override fun formatCovidVaxStatus(context: Context, status: CovidVaccinationStatus): CharSequence =
        when (status) {
            CovidVaccinationStatus.NOT_SPECIFIED -> context.getString(R.string.sns_profile_edit_prefer_not_to_say)
            CovidVaccinationStatus.VACCINATED,
            CovidVaccinationStatus.PARTIALLY_VACCINATED,
            CovidVaccinationStatus.NOT_VACCINATED -> status.displayWords()
        }
}
