package io.wondrous.sns.api.tmg.search.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.search.model.TmgSearchBroadcastItem

/**
 * A page of live search results; [nextCursor] is null on the last page.
 */
data class TmgLiveBroadcastsResponse(
    @SerializedName("items") val items: List<TmgSearchBroadcastItem>,
    @SerializedName("nextCursor") val nextCursor: String?
)
