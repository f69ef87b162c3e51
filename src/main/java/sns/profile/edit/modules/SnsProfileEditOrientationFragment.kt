/*
 * Orientation row: sets the orientation icon and label, and shows the profile orientation through
 * SnsOrientationFormatter. A missing orientation is passed as null, so the base class shows its
 * placeholder. Tapping the row opens the orientation edit page.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditOrientationModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsOrientationFormatter

class SnsProfileEditOrientationFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsOrientationFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_orientation_24dp)
        view.nameView.setText(R.string.sns_profile_edit_orientation)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        val value: Orientation? = profile.orientation
        var formatted: CharSequence? = null
        // The formatter is called only for a non-null orientation. A formatter result that is
        // empty also yields the placeholder.
        if (value != null) {
            formatted = formatter.formatOrientation(requireContext(), value)
        }
        bindGenericTextValue(view, formatted)
    }

    override fun navigate() {
        val module: ProfileEditOrientationModule =
            requireArguments().getDataArg<ProfileEditOrientationModule>()
        // The tag names this sheet in childFragmentManager.
        navigateToPage(module, "profile-page-edit-orientation")
    }
}
