/*
 * Shows the profile's COVID vaccination status as a formatted value under a matching icon and
 * label. On navigation, it opens the vaccination-status edit page using the module config stored
 * in the fragment arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditCovidVaxStatusModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsCovidVaxStatusFormatter

class SnsProfileEditCovidVaxStatusFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsCovidVaxStatusFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_covid_status_24dp)
        view.nameView.setText(R.string.sns_profile_edit_vaccination_status)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // With a null status, formatting is skipped and null goes to bindGenericTextValue instead
        // of text.
        val covidVaxStatus = profile.covidVaccinationStatus?.let {
            formatter.formatCovidVaxStatus(requireContext(), it)
        }
        bindGenericTextValue(view, covidVaxStatus)
    }

    override fun navigate() {
        // The module config is read from the arguments, which must exist or requireArguments
        // throws.
        navigateToPage(requireArguments().getDataArg<ProfileEditCovidVaxStatusModule>(), "profile-page-edit-covid-vax-status")
    }
}
