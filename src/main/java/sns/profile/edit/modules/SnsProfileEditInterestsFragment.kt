/*
 * Interests row: hides the icon and shows interests as one start-aligned, comma-separated,
 * locale-sorted line. It sets the text itself instead of calling bindGenericTextValue, so there is
 * no placeholder text, no icon activation and no gravity switch. The label is shown only while the
 * list is empty.
 */
package sns.profile.edit.modules

import android.view.Gravity
import android.view.View
import com.meetme.util.android.os.getDataArg
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.SnsTheme
import java.text.Collator
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditInterestsModule
import sns.profile.edit.view.SnsProfileEditGenericItemView
import sns.profile.view.formatter.SnsInterestFormatter

class SnsProfileEditInterestsFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val formatter: SnsInterestFormatter
) : SnsProfileEditGenericFragment() {

    override fun bind(view: SnsProfileEditGenericItemView) {
        view.iconView.setVisibility(View.GONE)
        view.nameView.setText(R.string.sns_profile_edit_add_tags)
        view.valueView.gravity = Gravity.START
    }

    override fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile) {
        val interests: List<Interest> = profile.interests
        // With no interests, the label stays visible and the value is cleared, so the row shows
        // just the label.
        if (interests.isEmpty()) {
            view.nameView.setVisibility(View.VISIBLE)
            view.valueView.setText(null)
        } else {
            view.nameView.setVisibility(View.GONE)
            // The Collator follows the resource configuration's locale, so sort order changes with
            // the app's language.
            val collator: Collator = Collator.getInstance(
                requireContext().resources.configuration.locale
            )
            val interestStrings: MutableList<String> = ArrayList(interests.size)
            for (interest: Interest in interests) {
                interestStrings.add(formatter.formatInterest(requireContext(), interest).toString())
            }
            // Sort by the collation rules of the current locale.
            interestStrings.sortWith(compareBy(collator) { it })
            view.valueView.setText(
                interestStrings.joinToString(", ") { it }
            )
        }
    }

    override fun navigate() {
        navigateToPage(
            requireArguments().getDataArg<ProfileEditInterestsModule>(),
            "profile-page-edit-interests"
        )
    }
}
