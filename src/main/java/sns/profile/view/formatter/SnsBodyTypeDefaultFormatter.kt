package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Gender

import sns.profile.view.R

/**
 * Default formatter for [BodyType]
 */
open class SnsBodyTypeDefaultFormatter : SnsBodyTypeFormatter {

    /**
     * STOCKY is the only body type whose wording depends on gender: FEMALE gets the female
     * wording, any other or unknown gender the male wording.
     */
    override fun formatBodyType(context: Context, bodyType: BodyType, gender: Gender?): CharSequence {
        return context.getString(
            when (bodyType) {
                BodyType.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                BodyType.SLENDER -> R.string.sns_profile_body_type_slender
                BodyType.ATHLETIC -> R.string.sns_profile_body_type_athletic
                BodyType.AVERAGE -> R.string.sns_profile_body_type_average
                BodyType.STOCKY -> if (gender == Gender.FEMALE) {
                    R.string.sns_profile_body_type_stocky_female
                } else {
                    R.string.sns_profile_body_type_stocky_male
                }
                BodyType.MORE_TO_LOVE -> R.string.sns_profile_body_type_more_to_love
            }
        )
    }
}
