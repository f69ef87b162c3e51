/*
 * Gson model returned by the single-subscriber lookup, with the subscriber's id and subscription
 * but no profile.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

data class TmgSubscriberPublic(
    @SerializedName("id") val userId: String,
    @SerializedName("subscription") val subscription: TmgSubscriptionPublic
)
