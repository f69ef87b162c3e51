/*
 * Religion row: sets the religion icon and label, and shows the profile religion through
 * SnsReligionFormatter. A missing religion is passed as null, so the base class shows its
 * placeholder. Tapping the row opens the religion edit page.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditReligionModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsReligionFormatter

class SnsProfileEditReligionFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsReligionFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_religion_24dp)
        view.nameView.setText(R.string.sns_profile_edit_religion)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        val value: Religion? = profile.religion
        var formatted: CharSequence? = null
        // The formatter is called only for a non-null religion. An empty formatter result also
        // falls through to the placeholder.
        if (value != null) {
            formatted = formatter.formatReligion(requireContext(), value)
        }
        bindGenericTextValue(view, formatted)
    }

    override fun navigate() {
        val module: ProfileEditReligionModule =
            requireArguments().getDataArg<ProfileEditReligionModule>()
        // requireArguments throws if no arguments were set, and the module read from them
        // configures the single page shown.
        navigateToPage(module, "profile-page-edit-religion")
    }
}
