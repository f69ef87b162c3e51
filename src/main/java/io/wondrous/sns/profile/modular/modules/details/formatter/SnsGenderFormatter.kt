/*
 * Maps a gender value to a short localized label, returning null for a null or unmatched gender so
 * callers can drop it.
 */
package io.wondrous.sns.profile.modular.modules.details.formatter

import android.content.Context
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.profile.modular.ui.R

class SnsGenderFormatter(private val context: Context) {

    fun format(gender: Gender?): CharSequence? = when (gender) {
        Gender.FEMALE -> context.getString(R.string.sns_common_gender_female_abbreviated)
        Gender.MALE -> context.getString(R.string.sns_common_gender_male_abbreviated)
        else -> null
    }
}
