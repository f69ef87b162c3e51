package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

/**
 * The shoutout the server accepted; [shoutoutId] is null when it answers without one.
 */
data class TmgShoutoutResponse(
    @SerializedName("shoutoutId") val shoutoutId: String?
)
