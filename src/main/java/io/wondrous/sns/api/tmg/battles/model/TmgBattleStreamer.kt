package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * A streamer taking part in a battle, with the broadcast they stream from.
 */
data class TmgBattleStreamer(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("streamClientId")
    val streamClientId: Int? = null,
    @SerializedName("winsCount")
    val winsCount: Int = 0,
    @SerializedName("lifetimeDiamondsEarned")
    val lifetimeDiamondsEarned: Long = 0,
    @SerializedName("votes")
    val votes: Int = 0,
    @SerializedName("streakCount")
    val streakCount: Int = 0,
    @SerializedName("subscribable")
    val subscribable: Boolean = false,
    @SerializedName("profile")
    val profile: TmgProfile? = null,
    @SerializedName("topFans")
    val topFans: List<TmgLeaderboardItem>? = null
)
