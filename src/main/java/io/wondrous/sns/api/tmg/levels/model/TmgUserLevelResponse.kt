package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * A user's standing in one level track: points earned, the current level's id, and the boosts
 * running now.
 */
data class TmgUserLevelResponse(
    @SerializedName("totalPoints") val totalPoints: Long,
    @SerializedName("levelId") val levelId: String,
    @SerializedName("activeBoosts") val activeBoosts: List<TmgBoostResponse>?
)
