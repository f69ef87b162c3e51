package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the list of a stream's users.
 */
data class TmgStreamNewFansResponse(
    @SerializedName("newFansList") val newFansList: List<TmgNewFan>,
    @SerializedName("metadata") val metadata: TmgStreamHistoryMetadata
)
