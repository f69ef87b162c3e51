/*
 * Maps a Smoker value to localized text with one string resource per constant, loaded through the
 * given Context; the when is exhaustive, so a new Smoker constant needs a branch before this
 * compiles.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Smoker

import sns.profile.view.R

/**
 * Default formatter for [Smoker]
 */
class SnsSmokerDefaultFormatter : SnsSmokerFormatter {

    override fun formatSmoker(context: Context, smoker: Smoker): CharSequence {
        return context.getString(
            when (smoker) {
                Smoker.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                Smoker.DAILY -> R.string.sns_profile_smoking_daily
                Smoker.OCCASIONALLY -> R.string.sns_profile_smoking_occasionally
                Smoker.NO -> R.string.sns_profile_smoking_no
            }
        )
    }
}
