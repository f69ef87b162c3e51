/*
 * A page of the battle wins leaderboard as Gson reads it: ranked items, the next page's cursor and
 * the current user's entry.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem

data class TmgBattleWinsLeaderboardResponse(
    @SerializedName("items")
    val items: List<TmgLeaderboardItem> = emptyList(),
    @SerializedName("nextCursor")
    val nextCursor: String? = null,
    @SerializedName("currentUser")
    val currentUser: TmgLeaderboardItem? = null
)
