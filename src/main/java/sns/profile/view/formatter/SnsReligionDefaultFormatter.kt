/*
 * Produces the localized label for a Religion by choosing a string resource in a when expression
 * and loading it through the supplied Context. The class is open, so an app can subclass it and
 * override formatReligion for individual values.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Religion

import sns.profile.view.R

/**
 * Default formatter for [Religion]
 */
open class SnsReligionDefaultFormatter : SnsReligionFormatter {

    override fun formatReligion(context: Context, religion: Religion): CharSequence {
        return context.getString(
            when (religion) {
                // NOT_SPECIFIED maps to the shared prefer-not-to-say string; every other constant,
                // including OTHER, has its own religion resource.
                Religion.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                Religion.ATHEIST -> R.string.sns_profile_religion_atheist
                Religion.AGNOSTIC -> R.string.sns_profile_religion_agnostic
                Religion.BUDDHIST -> R.string.sns_profile_religion_buddhist
                Religion.CATHOLIC -> R.string.sns_profile_religion_catholic
                Religion.CHRISTIAN -> R.string.sns_profile_religion_christian
                Religion.HINDU -> R.string.sns_profile_religion_hindu
                Religion.JEWISH -> R.string.sns_profile_religion_jewish
                Religion.MUSLIM -> R.string.sns_profile_religion_muslim
                Religion.SPIRITUAL -> R.string.sns_profile_religion_spiritual
                Religion.OTHER -> R.string.sns_profile_religion_other
            }
        )
    }
}
