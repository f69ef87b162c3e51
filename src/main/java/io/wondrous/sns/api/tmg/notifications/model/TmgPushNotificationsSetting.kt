package io.wondrous.sns.api.tmg.notifications.model

import com.google.gson.annotations.SerializedName

/**
 * Whether pushes from one sender (a TMG user id) are on; [name] is the sender's name as shown in
 * the settings.
 */
data class TmgPushNotificationsSetting(
    @SerializedName("name") val name: String,
    @SerializedName("senderId") val senderId: String,
    @SerializedName("enabled") val enabled: Boolean
)
