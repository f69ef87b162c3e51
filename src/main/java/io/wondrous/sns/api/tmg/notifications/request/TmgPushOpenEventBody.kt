package io.wondrous.sns.api.tmg.notifications.request

import com.google.gson.annotations.SerializedName

/**
 * A push the user opened: its type and the metadata it came with.
 */
data class TmgPushOpenEventBody(
    @SerializedName("pushType") val pushType: String,
    @SerializedName("metadata") val metadata: String?
) : TmgPushEventBody()
