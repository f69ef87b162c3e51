package io.wondrous.sns.api.tmg.match.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One page of the match deck. Each entry is read by the match card plugins by its "type"
 * (candidate, end, boost stats, ...); [nextCursor] is null on the last page.
 */
data class TmgMatchGameResponse(
    @SerializedName("cards") val cards: List<JsonObject>? = null,
    @SerializedName("nextCursor") val nextCursor: String? = null
)
