/*
 * Gson models of the current streamer's subscription settings. The editable fields sit at the top
 * level, and a nested Config holds the editing limits and the chat color themes on offer. Each
 * theme has a light and an optional dark color pair. TmgSubsOtherUserSettings reuses Theme to
 * carry the chosen theme to other users.
 */
package io.wondrous.sns.api.tmg.subscriptions

import com.google.gson.annotations.SerializedName

/**
 * The current streamer's own subscription settings, with when the limited fields last changed,
 * and the config that bounds them (chat colors, cooldowns, lengths).
 */
data class TmgSubsCurrentUserSettings(
    @SerializedName("themeId") val themeId: String,
    @SerializedName("emojis") val emojis: String?,
    @SerializedName("emojisUpdatedAt") val emojisUpdatedAt: Long?,
    @SerializedName("groupName") val groupName: String?,
    @SerializedName("groupNameUpdatedAt") val groupNameUpdatedAt: Long?,
    @SerializedName("note") val note: String?,
    @SerializedName("heartEmoji") val heartEmoji: String?,
    @SerializedName("config") val config: Config
) {
    /**
     * Cooldowns are in seconds; emojisLimit may be missing, while the other limits are non-null.
     */
    data class Config(
        @SerializedName("chatColor") val chatColor: ChatColor,
        @SerializedName("emojisLimit") val emojisLimit: Int?,
        @SerializedName("emojisCooldownSeconds") val emojisCooldownSeconds: Long,
        @SerializedName("groupNameCooldownSeconds") val groupNameCooldownSeconds: Long,
        @SerializedName("groupNameLengthLimit") val groupNameLengthLimit: Int,
        @SerializedName("noteLengthLimit") val noteLengthLimit: Int
    )

    data class ChatColor(
        @SerializedName("columns") val columns: Int?,
        @SerializedName("options") val options: List<Theme>
    )

    /**
     * Only the light pair is non-null; dark may be absent.
     */
    data class Theme(
        @SerializedName("id") val id: String,
        @SerializedName("light") val light: Color,
        @SerializedName("dark") val dark: Color?
    )

    /**
     * Both values are hex strings: surface is the background, and onSurface is the color drawn on
     * it.
     */
    data class Color(
        @SerializedName("surface") val colorSurfaceHex: String,
        @SerializedName("onSurface") val colorOnSurfaceHex: String
    )
}
