/*
 * The other user of a date, as listed in a page of dates.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * Only userId is required; images default to an empty list, and age, location, gender and names
 * are nullable.
 */
data class TmgDateUser(
    @SerializedName("userId") val userId: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("images") val images: List<TmgProfilePhoto> = emptyList(),
    @SerializedName("age") val age: Int?,
    @SerializedName("location") val location: TmgLocation?,
    @SerializedName("gender") val gender: String?
)
