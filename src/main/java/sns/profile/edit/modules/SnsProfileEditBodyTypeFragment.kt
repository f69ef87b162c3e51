/*
 * Shows the profile's body types as one comma-separated value under a body-type icon and label. On
 * navigation, it opens the body-type edit page with the module config from the arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditBodyTypeModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsBodyTypeFormatter

class SnsProfileEditBodyTypeFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val bodyTypeFormatter: SnsBodyTypeFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_body_type_24dp)
        view.nameView.setText(R.string.sns_profile_edit_body_type)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // Each type is formatted using the profile's gender, so two types read as "A, B", and an
        // empty list yields an empty string.
        val bodyTypes = profile.bodyTypes.joinToString(", ") {
            bodyTypeFormatter.formatBodyType(requireContext(), it, profile.gender)
        }
        bindGenericTextValue(view, bodyTypes)
    }

    override fun navigate() {
        // The module data must be stored in the arguments; the string names the destination page.
        navigateToPage(requireArguments().getDataArg<ProfileEditBodyTypeModule>(), "profile-page-edit-bodytype")
    }
}
