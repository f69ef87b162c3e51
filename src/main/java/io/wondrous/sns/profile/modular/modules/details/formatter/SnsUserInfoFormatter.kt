/*
 * Joins age, a gender label and a location line into one string, delegating the parts to the
 * gender and location formatters. Null parts are left out.
 */
package io.wondrous.sns.profile.modular.modules.details.formatter

import android.content.Context
import io.wondrous.sns.data.model.Gender

class SnsUserInfoFormatter(context: Context) {

    private val genderFormatter = SnsGenderFormatter(context)
    private val locationFormatter = SnsLocationFormatter()

    fun format(age: Int, city: String?, state: String?, country: String? = null, gender: Gender? = null): CharSequence {
        val location = locationFormatter.format(city, state, country)
        val genderLabel = genderFormatter.format(gender)

        // The location is never null, so it is always included, while a null gender label is
        // dropped.
        return listOfNotNull(
            age.toString(),
            genderLabel,
            location
        ).joinToString(" \u2219 ")
    }
}
