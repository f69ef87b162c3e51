/*
 * Gson-mapped pair of non-null lists: the level groups and the levels themselves.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

data class TmgLevelListResponse(
    @SerializedName("groups")
    val groups: List<TmgLevelGroupResponse>,
    @SerializedName("levels")
    val levels: List<TmgLevelResponse>
)
