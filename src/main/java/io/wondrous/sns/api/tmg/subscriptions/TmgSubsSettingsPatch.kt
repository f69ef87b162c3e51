package io.wondrous.sns.api.tmg.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * The settings fields to change; null fields are left out of the request and stay as they are.
 */
data class TmgSubsSettingsPatch(
    @SerializedName("themeId") val themeId: String? = null,
    @SerializedName("emojis") val emojis: String? = null,
    @SerializedName("groupName") val groupName: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("heartEmoji") val heartEmoji: String? = null
)
