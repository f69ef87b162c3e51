/*
 * Gson models of one page of the current user's stream history: each past stream with its counts
 * and top gifters, plus the cursor metadata for asking for the next page.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * A page of the current user's past streams. Times are in seconds since the epoch.
 */
data class TmgStreamHistoryResponse(
    @SerializedName("rewards") val rewards: List<TmgStreamHistoryItem>,
    @SerializedName("metadata") val metadata: TmgStreamHistoryMetadata
)

/**
 * One past stream, read from the JSON list named "rewards". Here newFans is only a count, unlike
 * the fan list of TmgStreamNewFansResponse, and topGifters may be absent.
 */
data class TmgStreamHistoryItem(
    @SerializedName("broadcastId") val broadcastId: String,
    @SerializedName("startDate") val startDateInSeconds: Long,
    @SerializedName("endDate") val endDateInSeconds: Long,
    @SerializedName("diamonds") val diamondsCount: Long,
    @SerializedName("viewers") val viewersCount: Long,
    @SerializedName("newFans") val newFans: Long,
    @SerializedName("streamDescription") val streamDescription: String?,
    @SerializedName("topGifters") val topGifters: List<TmgStreamHistoryTopGifter>?
)

/**
 * A top gifter as shown in the stream summary: only the id and photos, without the names and
 * diamonds of TmgTopGifter.
 */
data class TmgStreamHistoryTopGifter(
    @SerializedName("userId") val userId: String,
    @SerializedName("images") val images: List<TmgProfilePhoto>
)
