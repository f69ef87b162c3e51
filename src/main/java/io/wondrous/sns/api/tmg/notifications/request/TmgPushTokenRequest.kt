package io.wondrous.sns.api.tmg.notifications.request

import com.google.gson.annotations.SerializedName

/**
 * A device's push token, whether it should get pushes, and the push proxy's name of the app.
 */
data class TmgPushTokenRequest(
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("active") val isActive: Boolean,
    @SerializedName("appName") val appName: String
)
