/*
 * Gson model for one page from getStreamerDetails, holding rank, point gaps, score and that page's
 * entries.
 */
package io.wondrous.sns.api.tmg.spotlight.model

import com.google.gson.annotations.SerializedName

/**
 * nextCursor is nullable and can be passed back as the cursor query to fetch the following page.
 */
data class TmgSpotlightsDetailsResponse(
    @SerializedName("rank") val rank: Int,
    @SerializedName("pointsTilNextRank") val pointsTilNextRank: Int,
    @SerializedName("pointsTilFirstRank") val pointsTilFirstRank: Int,
    @SerializedName("score") val score: Int,
    @SerializedName("nextCursor") val nextCursor: String?,
    @SerializedName("items") val items: List<TmgSpotlightDetails>
)
