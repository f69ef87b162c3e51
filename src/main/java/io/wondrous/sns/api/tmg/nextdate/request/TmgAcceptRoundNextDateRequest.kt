/*
 * Accepts a next date round; broadcastId is sent as "streamId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgAcceptRoundNextDateRequest(
    @SerializedName("streamId") val broadcastId: String,
    @SerializedName("gameId") val gameId: String
)
