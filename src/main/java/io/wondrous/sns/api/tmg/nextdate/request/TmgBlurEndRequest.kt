/*
 * Blur end request body, naming the broadcast as "streamId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgBlurEndRequest(
    @SerializedName("streamId") val broadcastId: String
)
