/*
 * Gson model that joins a subscriber's id with their subscription and profile, all three declared
 * non-null.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

data class TmgSubscriber(
    @SerializedName("id") val userId: String,
    @SerializedName("subscription") val subscription: TmgSubscriptionPublic,
    @SerializedName("profile") val profile: TmgSubscriberProfile
)
