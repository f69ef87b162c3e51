package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

/**
 * A contest's look: its image URLs, colours as "#RRGGBB" strings, and how
 * many places win.
 */
data class TmgContestStyle(
    @SerializedName("bannerImageUrl") val bannerImageUrl: String?,
    @SerializedName("logoImageUrl") val logoImageUrl: String?,
    @SerializedName("siteUrl") val siteUrl: String?,
    @SerializedName("primaryColor") val primaryColor: String?,
    @SerializedName("secondaryColor") val secondaryColor: String?,
    @SerializedName("positionStrokeColor") val positionStrokeColor: String?,
    @SerializedName("winners") val winners: Int,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("tertiaryColor") val tertiaryColor: String?
)
