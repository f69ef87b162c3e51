package io.wondrous.sns.api.tmg.notifications.request

import com.google.gson.annotations.SerializedName

/**
 * The device's notification settings when a push arrived: whether the app may notify, and the
 * channel the push was posted to with its importance and the user's changes to it.
 */
data class TmgPushReceivedEvent(
    @SerializedName("notificationsEnabled") val notificationsEnabled: Boolean,
    @SerializedName("channelId") val channelId: String?,
    @SerializedName("channelImportance") val channelImportance: Int?,
    @SerializedName("channelHasUserSetImportance") val channelHasUserSetImportance: Boolean?,
    @SerializedName("canBypassDnd") val canBypassDnd: Boolean?,
    @SerializedName("canShowBadge") val canShowBadge: Boolean?,
    @SerializedName("channelHasUserSetSound") val channelHasUserSetSound: Boolean?
)
