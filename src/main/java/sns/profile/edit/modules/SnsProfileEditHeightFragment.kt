/*
 * Height row: sets the height icon and label, shows the profile height through SnsHeightFormatter,
 * and opens the height edit page on tap. A missing height is passed as null, so the base class
 * shows its placeholder.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditHeightModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsHeightFormatter

class SnsProfileEditHeightFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsHeightFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_height_24dp)
        view.nameView.setText(R.string.sns_profile_edit_height)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        val cmHeight: Int? = profile.height
        var heightStr: CharSequence? = null
        // The formatter is called only when a height is present. Otherwise heightStr stays null
        // and falls through to the placeholder.
        if (cmHeight != null) {
            heightStr = formatter.formatHeight(requireContext(), cmHeight)
        }
        bindGenericTextValue(view, heightStr)
    }

    override fun navigate() {
        // requireArguments throws if the fragment was created without arguments holding the
        // module.
        val module: ProfileEditHeightModule = requireArguments().getDataArg<ProfileEditHeightModule>()
        navigateToPage(module, "profile-page-edit-height")
    }
}
