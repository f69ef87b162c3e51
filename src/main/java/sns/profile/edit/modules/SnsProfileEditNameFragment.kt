/*
 * Name row: sets the generic profile icon and name label, shows the profile's first name, and
 * opens the first-name edit page on tap.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditFirstNameModule
import sns.profile.edit.view.SnsProfileEditGenericItemView

class SnsProfileEditNameFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_profile_generic_24dp)
        view.nameView.setText(R.string.sns_profile_edit_name)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // A null or empty first name shows the placeholder and leaves the icon inactive.
        bindGenericTextValue(view, profile.firstName)
    }

    override fun navigate() {
        navigateToPage(
            requireArguments().getDataArg<ProfileEditFirstNameModule>(),
            "profile-page-edit-first-name"
        )
    }
}
