package io.wondrous.sns.api.tmg.match.request

import com.google.gson.annotations.SerializedName

/**
 * The match game filters to save; a null value leaves the filter unset.
 */
data class TmgMatchFiltersRequest(
    @SerializedName("gender") val gender: String?,
    @SerializedName("minAge") val minAge: Int?,
    @SerializedName("maxAge") val maxAge: Int?,
    @SerializedName("distanceKm") val distanceKm: Float?
)
