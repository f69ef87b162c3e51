/*
 * Shows all of the profile's ethnicities as one comma-separated value under an ethnicity icon and
 * label. On navigation, it opens the ethnicity edit page with the module config from the
 * arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditEthnicityModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsEthnicityFormatter

class SnsProfileEditEthnicityFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsEthnicityFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_ethnicity_24dp)
        view.nameView.setText(sns.profile.view.R.string.sns_profile_ethnicity)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // Sorting by enum ordinal fixes the display order, so the same set always reads the same
        // way whatever order the profile holds it in; an empty set gives an empty string.
        val allEthnicity = profile.ethnicity
            .sortedBy { it.ordinal }
            .joinToString(", ") {
                formatter.formatEthnicity(requireContext(), it)
            }
        bindGenericTextValue(view, allEthnicity)
    }

    override fun navigate() {
        // The module config is read from the arguments, which requireArguments demands be present.
        navigateToPage(requireArguments().getDataArg<ProfileEditEthnicityModule>(), "profile-page-edit-ethnicity")
    }
}
