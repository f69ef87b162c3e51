package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem

/**
 * The top fans of one battler in a battle, with the battler's total.
 */
data class TmgBattleTopFansResponse(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("items")
    val items: List<TmgLeaderboardItem> = emptyList(),
    @SerializedName("nextCursor")
    val nextCursor: String? = null
)
