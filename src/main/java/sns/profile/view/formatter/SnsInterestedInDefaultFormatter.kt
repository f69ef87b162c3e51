/*
 * Turns an interested-in value into its localized label; the when covers only MEN, WOMEN and BOTH
 * and has no "prefer not to say" case.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.InterestedIn

import sns.profile.view.R

/**
 * Default formatter for [InterestedIn]
 */
class SnsInterestedInDefaultFormatter : SnsInterestedInFormatter {

    override fun formatInterestedIn(context: Context, interestedIn: InterestedIn): CharSequence {
        // Exhaustive with no else branch, so a new InterestedIn constant must be given a resource
        // here.
        return context.getString(
            when (interestedIn) {
                InterestedIn.MEN -> R.string.sns_profile_interested_in_men
                InterestedIn.WOMEN -> R.string.sns_profile_interested_in_women
                InterestedIn.BOTH -> R.string.sns_profile_interested_in_both
            }
        )
    }
}
