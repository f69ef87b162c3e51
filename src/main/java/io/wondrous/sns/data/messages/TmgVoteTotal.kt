package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * The votes a streamer of a battle has so far.
 */
data class TmgVoteTotal(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("total")
    val total: Long
)
