package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName

/**
 * The stat a leaderboard's pills show, as the API names it.
 */
enum class LeaderBoardPillType {
    @SerializedName("diamonds")
    DIAMONDS,

    @SerializedName("xp")
    XP,

    @SerializedName("subscribers")
    SUBSCRIBERS,

    @SerializedName("uniqueGifters")
    UNIQUE_GIFTER
}
