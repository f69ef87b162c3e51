/*
 * Holds the gender, search gender, age and location that a game's filters are checked against.
 */
package io.wondrous.sns.data.model.nextdate

import android.location.Location

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.model.toGender

data class SnsNextDateGameUser(
        private val gender: Gender?,
        private val searchGender: SearchGender?,
        val age: Int?,
        val location: Location? = null
) {
    /**
     * Matches if the filter equals the user's own gender or their converted searchGender; a null
     * searchGender can only match through gender.
     */
    fun isMatchingGender(filterGender: Gender): Boolean =
            filterGender == gender || filterGender == searchGender?.toGender()
}
