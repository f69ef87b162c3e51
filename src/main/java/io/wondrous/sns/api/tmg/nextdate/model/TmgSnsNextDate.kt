package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

/**
 * The settings of a next date game: its id, the streamer's location and the contestant filters.
 */
data class TmgSnsNextDate(
    @SerializedName("gameId") val gameId: String,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("gender") val targetGender: String?,
    @SerializedName("ageFrom") val targetAgeFrom: Int?,
    @SerializedName("ageTo") val targetAgeTo: Int?,
    @SerializedName("maxDistanceInKm") val maxDistanceInKm: Int?,
    @SerializedName("blindDateEnabled") val isBlindDateEnabled: Boolean = false,
    @SerializedName("gameBadges") val gameBadges: List<String> = emptyList()
)
