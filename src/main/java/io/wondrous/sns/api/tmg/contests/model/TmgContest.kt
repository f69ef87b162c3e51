package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

/**
 * A contest as the API gives it. Times are in seconds since the epoch. [state] is "created" or
 * "finalized", [userType] "streamer" or "viewer".
 */
data class TmgContest(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("networks") val networks: List<String>?,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("state") val state: String?,
    @SerializedName("userType") val userType: String?,
    @SerializedName("details") val details: TmgContestDetails
)
