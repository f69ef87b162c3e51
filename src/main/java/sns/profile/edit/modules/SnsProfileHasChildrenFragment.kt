/*
 * Edit-profile row for the has-children field: bind sets a fixed icon and label, bindProfile
 * formats the profile's hasChildren value through SnsHasChildrenFormatter, and navigate opens the
 * children edit page using the module config read from this fragment's arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditHasChildrenModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsHasChildrenFormatter

internal class SnsProfileHasChildrenFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsHasChildrenFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_children_24dp)
        view.nameView.setText(sns.profile.edit.R.string.sns_profile_edit_has_children)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // A null hasChildren value skips the formatter and passes null to bindGenericTextValue.
        // requireContext throws if the fragment is detached.
        bindGenericTextValue(view, profile.hasChildren?.let { formatter.formatHasChildren(requireContext(), it) })
    }

    override fun navigate() {
        // requireArguments throws when the fragment has no arguments Bundle.
        navigateToPage(requireArguments().getDataArg<ProfileEditHasChildrenModule>(), "profile-page-edit-children")
    }
}
