/*
 * Gson model of one next-date contestant. It holds the contestant's ids, remaining time, optional
 * name, photos, rating and match flag, plus available votes and the percentage one vote is worth.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * The JSON key "timeLeft" maps to timeLeftSeconds and "loveOmeterRating" maps to loveMeterRating,
 * so the Kotlin names differ from the keys on the wire.
 */
data class TmgNextDateContestantData(
    @SerializedName("userNetworkId") val userNetworkId: String,
    @SerializedName("streamClientId") val streamClientId: String,
    @SerializedName("timeLeft") val timeLeftSeconds: Long,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("loveOmeterRating") val loveMeterRating: Float?,
    @SerializedName("images") val images: List<TmgProfilePhoto>?,
    @SerializedName("dateMatch") val dateMatch: Boolean?,
    @SerializedName("availableVotes") val availableVotes: Int,
    @SerializedName("oneVoteInPercents") val oneVoteInPercents: Float,
    @SerializedName("gameBadges") val gameBadges: List<String> = emptyList()
)
