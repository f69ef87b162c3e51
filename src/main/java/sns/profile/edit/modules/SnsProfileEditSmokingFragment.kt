/*
 * Edit-profile row for the smoking field: bind sets a fixed icon and label, bindProfile shows the
 * profile's smoker value as text from SnsSmokerFormatter, and navigate opens the smoking edit page
 * using the module config read from this fragment's arguments.
 */
package sns.profile.edit.modules

import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditSmokingModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsSmokerFormatter
import io.wondrous.sns.data.model.Profile

internal class SnsProfileEditSmokingFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsSmokerFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setImageResource(sns.profile.view.R.drawable.sns_ic_smoke_24dp)
        view.nameView.setText(sns.profile.edit.R.string.sns_profile_edit_smoking)
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        // When smoker is null the formatter is skipped and null goes to bindGenericTextValue.
        // requireContext throws if the fragment is not attached.
        bindGenericTextValue(view, profile.smoker?.let { formatter.formatSmoker(requireContext(), it) })
    }

    override fun navigate() {
        // requireArguments throws if no arguments were set, so the module must be put there when
        // the fragment is created.
        navigateToPage(requireArguments().getDataArg<ProfileEditSmokingModule>(), "profile-page-edit-smoking")
    }
}
