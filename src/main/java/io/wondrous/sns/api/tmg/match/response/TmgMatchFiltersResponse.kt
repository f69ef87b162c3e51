/*
 * The filters saved for a user, with the same fields TmgMatchFiltersRequest sends; an unset filter
 * reads as null.
 */
package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

data class TmgMatchFiltersResponse(
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("minAge") val minAge: Int? = null,
    @SerializedName("maxAge") val maxAge: Int? = null,
    @SerializedName("distanceKm") val distanceKm: Float? = null
)
