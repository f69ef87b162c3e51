package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

/**
 * The streams of a battle changed (type "broadcastUpdate"): both streamers' stream client ids, and when the round
 * starts (epoch seconds).
 */
data class TmgBattlesBroadcastMessage(
    @SerializedName("battleId") val battleId: String,
    @SerializedName("streamIds") val streamIds: List<TmgBattleStreamerInfo>,
    @SerializedName("roundStartTimeEpochInSeconds") val roundStartTimeEpochInSeconds: Long
) : TmgBattleRealtimeMessage()

data class TmgBattleStreamerInfo(
    @SerializedName("userId") val userId: String,
    @SerializedName("battleStreamClientId") val battleStreamClientId: Int,
    @SerializedName("originalStreamClientId") val originalStreamClientId: Int,
    @SerializedName("lifetimeDiamondsEarned") val lifetimeDiamondsEarned: Long = 0
)
