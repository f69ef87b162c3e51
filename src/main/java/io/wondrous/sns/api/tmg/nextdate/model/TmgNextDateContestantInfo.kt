/*
 * Gson model returned by the next-contestant call, carrying the contestant's ids plus an optional
 * queue count, reason and round numbers.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

data class TmgNextDateContestantInfo(
        @SerializedName("userNetworkId") val userNetworkId: String,
        @SerializedName("streamClientId") val streamClientId: String,
        @SerializedName("queueCount") val queueCount: Int?,
        @SerializedName("reason") val reason: String?,
        @SerializedName("currentRound") val currentRound: Int?,
        @SerializedName("datedRound") val datedRound: Int?
)
