package io.wondrous.sns.api.tmg.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * The subscription settings of a streamer as other users see them: the chat theme, emojis, group
 * name, note and heart of the subscribers.
 */
data class TmgSubsOtherUserSettings(
    @SerializedName("themeId") val themeId: String,
    @SerializedName("theme") val theme: TmgSubsCurrentUserSettings.Theme,
    @SerializedName("emojis") val emojis: String?,
    @SerializedName("groupName") val groupName: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("heartEmoji") val heartEmoji: String?
)
