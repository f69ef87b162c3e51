package io.wondrous.sns.api.tmg.polls.request

import com.google.gson.annotations.SerializedName

/**
 * A poll to start in a broadcast: its title and options, what a vote costs in diamonds, and how
 * long it runs. Null values are left out, so the server's defaults apply.
 */
data class CreatePollRequest(
    @SerializedName("broadcastId") val broadcastId: String,
    @SerializedName("title") val title: String,
    @SerializedName("options") val options: List<String>,
    @SerializedName("diamondsPerVote") val diamondsPerVote: Float?,
    @SerializedName("duration") val duration: Long?
)
