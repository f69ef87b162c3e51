/*
 * Gson-mapped level group: id, display text, colors, optional decoration, and flags for hiding or
 * showing it in chat.
 */
package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * The text and both color properties use names that differ from their JSON keys.
 */
data class TmgLevelGroupResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("text")
    val localizedName: String,
    @SerializedName("color")
    val hexColor: String,
    @SerializedName("secondaryColor")
    val secondaryHexColor: String?,
    @SerializedName("decoration")
    val decoration: String?,
    @SerializedName("isHidden")
    val isHidden: Boolean = false,
    @SerializedName("displayInChat")
    val displayInChat: Boolean = false
)
