package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

/**
 * A subscription as others may see it: since when and until when, and the badge it gives.
 */
data class TmgSubscriptionPublic(
    @SerializedName("createdAt") val createdAt: Long?,
    @SerializedName("expiresAt") val expiresAt: Long?,
    @SerializedName("badge") val badge: TmgSubsBadge?
)
