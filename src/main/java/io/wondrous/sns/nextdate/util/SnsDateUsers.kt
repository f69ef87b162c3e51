/*
 * Adds an extension that passes this date user's age, gender, city, state and country to
 * Users.formatAgeGenderLocation with the display flags; only showGender has no default.
 */
package io.wondrous.sns.nextdate.util

import android.content.Context
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.util.Users

fun SnsDateUser.formatUserInfo(
    context: Context,
    showGender: Boolean,
    showLocation: Boolean = true,
    showAge: Boolean = true,
    hideIfNotEnoughData: Boolean = true
): String? = Users.formatAgeGenderLocation(
    context,
    age,
    gender,
    location.city,
    location.state,
    location.country,
    showGender = showGender,
    showLocation = showLocation,
    showAge = showAge,
    hideIfNotEnoughData = hideIfNotEnoughData
)
