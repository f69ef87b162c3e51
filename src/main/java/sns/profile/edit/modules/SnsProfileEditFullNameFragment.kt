/*
 * Shows the profile's full name under a generic profile icon and label. On navigation, it opens
 * the full-name edit page with the first/last-name module config from the arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditFirstLastNameModule
import sns.profile.edit.view.SnsProfileEditGenericItemView

class SnsProfileEditFullNameFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_profile_generic_24dp)
        view.nameView.setText(R.string.sns_profile_edit_name)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // The name is passed through unformatted, unlike the other rows.
        bindGenericTextValue(view, profile.fullName)
    }

    override fun navigate() {
        // The arguments must hold the first/last-name module data, or this call fails.
        navigateToPage(requireArguments().getDataArg<ProfileEditFirstLastNameModule>(), "profile-page-edit-full-name")
    }
}
