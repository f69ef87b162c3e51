/*
 * Shows the profile's education level as a formatted value under an education icon and label. On
 * navigation, it opens the education edit page using the module config stored in the fragment
 * arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditEducationModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsEducationFormatter

class SnsProfileEditEducationFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsEducationFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_education_24dp)
        view.nameView.setText(R.string.sns_profile_edit_education)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // Formatting runs only for a non-null education value; otherwise null goes straight to the
        // shared binder.
        val education = profile.education?.let {
            formatter.formatEducation(requireContext(), it)
        }
        bindGenericTextValue(view, education)
    }

    override fun navigate() {
        // The module data must already be in the arguments.
        navigateToPage(requireArguments().getDataArg<ProfileEditEducationModule>(), "profile-page-edit-education")
    }
}
