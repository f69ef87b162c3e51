/*
 * Request body that Gson writes to start a next-guest game for one broadcast.
 */
package io.wondrous.sns.api.tmg.nextguest.request

import com.google.gson.annotations.SerializedName

/**
 * Only broadcastId is required; roundTime and allowRepeats may be null, and allowRepeats is sent
 * as a string, not a boolean.
 */
data class TmgStartNextGuestRequest(
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("roundTime")
    val roundTime: Int?,
    @SerializedName("allowRepeats")
    val allowRepeats: String?
)
