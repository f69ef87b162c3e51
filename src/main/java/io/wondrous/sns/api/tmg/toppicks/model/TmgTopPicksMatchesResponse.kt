package io.wondrous.sns.api.tmg.toppicks.model

import com.google.gson.annotations.SerializedName

/**
 * The users picked for the current user, with how many of their answers match.
 */
data class TmgTopPicksMatchesResponse(
    @SerializedName("matches") val matches: List<Match> = emptyList()
) {
    data class Match(
        @SerializedName("userId") val userId: String,
        @SerializedName("matchingAnswers") val matchingAnswers: Int
    )
}
