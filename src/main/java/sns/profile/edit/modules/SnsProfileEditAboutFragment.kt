/*
 * Shows the profile's about text in an icon-less edit row and, on navigation, opens the about
 * editing page with the module config from the arguments. If there is no text, the row shows a
 * prompt heading and an empty value. If there is text, the heading hides and the text fills the
 * row, left-aligned.
 */
package sns.profile.edit.modules

import android.view.Gravity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditAboutMeModule
import sns.profile.edit.view.SnsProfileEditGenericItemView

class SnsProfileEditAboutFragment @Inject constructor(
    override val snsTheme: SnsTheme?
) : SnsProfileEditGenericFragment() {
    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.isGone = true
        view.nameView.setText(R.string.sns_profile_edit_add_information)
        view.valueView.gravity = Gravity.START
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        val about = profile.about
        // Null and empty both count as missing, so clearing the text brings back the prompt
        // heading.
        if (about.isNullOrEmpty()) {
            view.nameView.isVisible = true
            view.valueView.text = null
        } else {
            view.nameView.isGone = true
            view.valueView.text = about
        }
    }

    override fun navigate() {
        // The module config comes from the fragment arguments, and requireArguments throws if no
        // arguments were set.
        val moduleData: ProfileEditAboutMeModule = requireArguments().getDataArg()
        navigateToPage(moduleData, "profile-page-edit-about")
    }
}
