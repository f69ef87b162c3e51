package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * A battle as the server returns it; the streamers list holds the left streamer first.
 */
data class TmgSnsBattle(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("streamers")
    val streamers: List<TmgBattleStreamer> = emptyList(),
    @SerializedName("roundStartTime")
    val roundStartTime: Long = 0,
    @SerializedName("roundEndTime")
    val roundEndTime: Long = 0,
    @SerializedName("roundDurationSeconds")
    val roundDurationSeconds: Int = 0,
    @SerializedName("cooldownSeconds")
    val cooldownSeconds: Int = 0
)
