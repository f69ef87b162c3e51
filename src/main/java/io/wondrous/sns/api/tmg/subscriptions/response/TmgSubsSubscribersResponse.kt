/*
 * Gson model for one page of subscribers: the "items", the "total" count, the current and next
 * cursors, and an optional page "limit".
 */
package io.wondrous.sns.api.tmg.subscriptions.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscriber

data class TmgSubsSubscribersResponse(
    @SerializedName("items")
    val items: List<TmgSubscriber>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("nextCursor")
    val nextCursor: String?,
    @SerializedName("limit")
    val limit: Int?
)
