/*
 * Turns an ethnicity value into its localized label by choosing one string resource per value and
 * reading it from the given context; only NOT_SPECIFIED uses the shared "prefer not to say" text,
 * while OTHER has a label of its own.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Ethnicity

import sns.profile.view.R

/**
 * Default formatter for [Ethnicity]
 */
class SnsEthnicityDefaultFormatter : SnsEthnicityFormatter {

    override fun formatEthnicity(context: Context, ethnicity: Ethnicity): CharSequence {
        // The when has no else branch, so adding an Ethnicity constant stops compilation until it
        // gets a resource here.
        return context.getString(
            when (ethnicity) {
                Ethnicity.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                Ethnicity.ASIAN -> R.string.sns_profile_ethnicity_asian
                Ethnicity.BLACK -> R.string.sns_profile_ethnicity_black
                Ethnicity.LATINO -> R.string.sns_profile_ethnicity_latino
                Ethnicity.MIDDLE_EASTERN -> R.string.sns_profile_ethnicity_middle_eastern
                Ethnicity.NATIVE_AMERICAN -> R.string.sns_profile_ethnicity_native
                Ethnicity.WHITE -> R.string.sns_profile_ethnicity_white
                Ethnicity.OTHER -> R.string.sns_profile_ethnicity_other
            }
        )
    }
}
