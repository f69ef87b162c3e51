package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * One side of a battle in a status update: the streamer's broadcast and user and the votes so far.
 */
data class TmgBattler(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("streamClientId")
    val streamClientId: Int? = null,
    @SerializedName("votes")
    val votes: Int = 0
)
