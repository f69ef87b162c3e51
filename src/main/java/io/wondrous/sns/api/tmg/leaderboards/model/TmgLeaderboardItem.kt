package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * One entry of a leaderboard: the user's [position] and [score], and their profile.
 * [subscriptionBadge] names the subscriber badge the user shows, if any.
 */
data class TmgLeaderboardItem(
    @SerializedName("userId") val userId: String,
    @SerializedName("position") val position: Int,
    @SerializedName("score") val score: Long,
    @SerializedName("profile") val profile: TmgProfile,
    @SerializedName("subscriptionBadge") val subscriptionBadge: String?
)
