package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * A level of a level catalog: the points it needs, the group it belongs to, how it shows, and what
 * reaching it unlocks. Image and animation names are resolved against the levels assets. Gson
 * skips Kotlin defaults, so absent lists read as null.
 */
data class TmgLevelResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("shortName") val shortName: String,
    @SerializedName("pointsRequired") val pointsRequired: Long,
    @SerializedName("groupId") val groupId: String,
    @SerializedName("isHidden") val isHidden: Boolean = false,
    @SerializedName("visibleInChat") val visibleInChat: Boolean = false,
    @SerializedName("smallImage") val smallImageName: String?,
    @SerializedName("mediumImage") val mediumImageName: String?,
    @SerializedName("levelUpAnimation") val levelUpAnimationName: String?,
    @SerializedName("rewards") val rewards: List<TmgLevelRewardResponse>?
)
