/*
 * Maps each LookingFor constant to one string resource and resolves it with the passed Context, so
 * the text follows that Context's locale; because the class is open, a subclass can override the
 * wording.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.LookingFor

import sns.profile.view.R

/**
 * Default formatter for [LookingFor]
 */
open class SnsLookingForDefaultFormatter : SnsLookingForFormatter {

    override fun formatLookingFor(context: Context, lookingFor: LookingFor): CharSequence {
        // The when is used as a value, so it must list every LookingFor constant; adding a
        // constant breaks compilation until it gets a branch here.
        return context.getString(
            when (lookingFor) {
                // NOT_SPECIFIED shares the prefer-not-to-say string used by the orientation,
                // religion and smoker formatters rather than a looking-for string.
                LookingFor.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                LookingFor.CASUAL -> R.string.sns_profile_looking_for_casual
                LookingFor.SERIOUS -> R.string.sns_profile_looking_for_serious
                LookingFor.FRIENDSHIP -> R.string.sns_profile_looking_for_friendship
                LookingFor.NO_STRINGS_ATTACHED -> R.string.sns_profile_looking_for_no_strings_attached
                LookingFor.SIGNIFICANT_OTHER -> R.string.sns_profile_looking_for_significant_other
                LookingFor.NETWORKING -> R.string.sns_profile_looking_for_networking
                LookingFor.CHAT -> R.string.sns_profile_looking_for_chat
                LookingFor.DATING -> R.string.sns_profile_looking_for_dating
                LookingFor.HUSBAND -> R.string.sns_profile_looking_for_husband
            }
        )
    }
}
