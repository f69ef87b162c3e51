package io.wondrous.sns.api.tmg.notifications.request

import com.google.gson.annotations.SerializedName

/**
 * A push the device received: its type, whether it was shown, the state of the device's
 * notification settings then, and the metadata it came with.
 */
data class TmgPushReceivedEventBody(
    @SerializedName("pushType") val pushType: String,
    @SerializedName("displayed") val isDisplayed: Boolean,
    @SerializedName("deviceState") val deviceState: TmgPushReceivedEvent,
    @SerializedName("metadata") val metadata: String?
) : TmgPushEventBody()
