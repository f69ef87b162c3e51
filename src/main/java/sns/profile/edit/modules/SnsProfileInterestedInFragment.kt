/*
 * Edit-profile row for the interested-in field: bind sets a fixed heart icon and label,
 * bindProfile formats the profile's interestedIn value through SnsInterestedInFormatter, and
 * navigate opens the interested-in edit page using the module config read from this fragment's
 * arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditInterestedInModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsInterestedInFormatter

internal class SnsProfileInterestedInFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsInterestedInFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_heart_outline_round_24dp)
        view.nameView.setText(sns.profile.edit.R.string.sns_profile_edit_interested_in)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // If interestedIn is null, the formatter is not called and null is handed to
        // bindGenericTextValue. requireContext throws when the fragment is detached.
        bindGenericTextValue(view, profile.interestedIn?.let { formatter.formatInterestedIn(requireContext(), it) })
    }

    override fun navigate() {
        // Reading the module throws if the fragment was created without arguments.
        navigateToPage(requireArguments().getDataArg<ProfileEditInterestedInModule>(), "profile-page-edit-interested-in")
    }
}
