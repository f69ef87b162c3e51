package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the list of a stream's users.
 */
data class TmgStreamTopGiftersResponse(
    @SerializedName("topGifters") val topGifters: List<TmgTopGifter>,
    @SerializedName("metadata") val metadata: TmgStreamHistoryMetadata
)
