/*
 * Gson-mapped page of leaderboard entries, with a cursor for fetching the next page, an optional
 * pill type and the requesting user's own entry.
 */
package io.wondrous.sns.api.tmg.leaderboards.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.leaderboards.model.LeaderBoardPillType
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem

/**
 * Only nextCursor, pillType and selfUser are declared nullable; limit and items are not.
 */
data class LeaderboardResponse(
    @SerializedName("limit")
    val limit: Int = 0,

    @SerializedName("nextCursor")
    val nextCursor: String?,

    @SerializedName("items")
    val items: List<TmgLeaderboardItem>,

    @SerializedName("pillType")
    val pillType: LeaderBoardPillType? = null,

    @SerializedName("selfUser")
    val selfUser: TmgLeaderboardItem? = null
)
