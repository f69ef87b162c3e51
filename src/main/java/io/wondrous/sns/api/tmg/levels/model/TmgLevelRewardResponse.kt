package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * Something a level unlocks, with the name of its image under the levels assets.
 */
data class TmgLevelRewardResponse(
    @SerializedName("name") val name: String,
    @SerializedName("image") val imageName: String?
)
