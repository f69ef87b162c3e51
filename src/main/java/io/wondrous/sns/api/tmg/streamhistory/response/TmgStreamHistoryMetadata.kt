package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

/**
 * The paging of a stream history list: the cursor of the next page, null on the last one.
 */
data class TmgStreamHistoryMetadata(
    @SerializedName("nextCursor") val nextCursor: String?
)
