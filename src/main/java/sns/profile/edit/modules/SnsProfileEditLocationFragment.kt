/*
 * Location row: sets the location icon and label, shows the user location built from the profile,
 * and opens the location edit page on tap.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.Users
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditLocationModule
import sns.profile.edit.view.SnsProfileEditGenericItemView

class SnsProfileEditLocationFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_location_24dp)
        view.nameView.setText(R.string.sns_profile_edit_where_live)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // The result of formatUserLocation goes straight to bindGenericTextValue, so a null or
        // empty location shows the placeholder with an inactive icon.
        bindGenericTextValue(view, Users.formatUserLocation(profile))
    }

    override fun navigate() {
        val module: ProfileEditLocationModule =
            requireArguments().getDataArg<ProfileEditLocationModule>()
        navigateToPage(module, "profile-page-edit-location")
    }
}
