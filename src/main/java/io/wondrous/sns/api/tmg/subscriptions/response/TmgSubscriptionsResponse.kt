/*
 * Gson model for one page of subscriptions, with optional "cursor" and "nextCursor" strings that
 * default to null.
 */
package io.wondrous.sns.api.tmg.subscriptions.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.subscriptions.model.TmgSubscription

data class TmgSubscriptionsResponse(
    @SerializedName("items")
    val items: List<TmgSubscription>,
    @SerializedName("cursor")
    val cursor: String? = null,
    @SerializedName("nextCursor")
    val nextCursor: String? = null
)
