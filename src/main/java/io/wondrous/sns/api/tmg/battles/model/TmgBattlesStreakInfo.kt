package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * The winner's streak in a battle status update; busterUserId names who ended another streak.
 */
data class TmgBattlesStreakInfo(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("milestoneReached")
    val milestoneReached: Boolean = false,
    @SerializedName("busterUserId")
    val busterUserId: String? = null
)
