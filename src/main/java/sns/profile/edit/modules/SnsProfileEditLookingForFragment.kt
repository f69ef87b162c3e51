/*
 * Looking-for row: sets its icon and label, shows every looking-for value as a comma-separated
 * line built with SnsLookingForFormatter, and opens its edit page on tap.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditLookingForModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsLookingForFormatter

class SnsProfileEditLookingForFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsLookingForFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_looking_for_24dp)
        view.nameView.setText(R.string.sns_profile_edit_looking_for)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // An empty list joins to "", which bindGenericTextValue treats as empty and replaces with
        // the placeholder. Two values give "first, second" in list order, unsorted.
        bindGenericTextValue(view, profile.lookingFor.joinToString(", ") { raw: LookingFor ->
            formatter.formatLookingFor(
                requireContext(),
                raw
            )
        })
    }

    override fun navigate() {
        navigateToPage(
            requireArguments().getDataArg<ProfileEditLookingForModule>(),
            "profile-page-edit-looking-for"
        )
    }
}
