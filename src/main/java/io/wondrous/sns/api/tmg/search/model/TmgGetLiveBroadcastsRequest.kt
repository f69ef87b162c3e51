package io.wondrous.sns.api.tmg.search.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a live broadcast search: where it continues ([cursor], null for the first page),
 * how many to return, how to rank and where the search comes from, who searches ([network],
 * [userType]), a tag for debugging the session, the filters, and the broadcast fields to return.
 * Gson leaves null values out.
 */
data class TmgGetLiveBroadcastsRequest(
    @SerializedName("cursor") val cursor: String?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("strategy") val strategy: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("network") val network: String?,
    @SerializedName("userType") val userType: String?,
    @SerializedName("debugTag") val debugTag: String?,
    @SerializedName("searchFilters") val searchFilters: TmgSearchFilters?,
    @SerializedName("fields") val fields: List<String>
)
