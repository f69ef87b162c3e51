package io.wondrous.sns.api.tmg.notifications.model

import com.google.gson.annotations.SerializedName

/**
 * The user's push settings for one sender kind ([name], e.g. "following"): whether pushes of that
 * kind are on at all, and the setting of each sender. [source] names the screen an update came
 * from; the server leaves it out of its answers.
 */
data class TmgPushNotificationsSettings(
    @SerializedName("name") val name: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("items") val items: List<TmgPushNotificationsSetting>?,
    @SerializedName("source") val source: String? = null
)
