/*
 * Turns an education value into its localized label by choosing one string resource per value and
 * reading it from the given context; NOT_SPECIFIED shares the "prefer not to say" text with the
 * other profile formatters.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.Education

import sns.profile.view.R

/**
 * Default formatter for [Education]
 */
class SnsEducationDefaultFormatter : SnsEducationFormatter {

    override fun formatEducation(context: Context, education: Education): CharSequence {
        // The when has no else branch, so adding an Education constant stops compilation until it
        // is mapped here.
        return context.getString(
            when (education) {
                Education.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                Education.HIGH_SCHOOL -> R.string.sns_profile_education_high_school
                Education.SOME_COLLEGE -> R.string.sns_profile_education_some_college
                Education.ASSOCIATE_DEGREE -> R.string.sns_profile_education_associate
                Education.BACHELOR_DEGREE -> R.string.sns_profile_education_bachelor
                Education.MASTER_DEGREE -> R.string.sns_profile_education_masters
                Education.DOCTORATE_DEGREE -> R.string.sns_profile_education_doctorate
            }
        )
    }
}
