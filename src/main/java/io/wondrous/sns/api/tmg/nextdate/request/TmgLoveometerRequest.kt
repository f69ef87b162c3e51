/*
 * Sends a vote count for a broadcast's loveometer along with its broadcaster.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgLoveometerRequest(
    @SerializedName("votes") val votes: Int,
    @SerializedName("streamId") val broadcastId: String,
    @SerializedName("broadcasterId") val broadcasterId: String
)
