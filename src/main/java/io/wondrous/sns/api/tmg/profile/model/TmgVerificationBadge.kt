package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * A verification badge of a profile and when it was granted, in seconds since the epoch.
 */
data class TmgVerificationBadge(
    @SerializedName("type") val type: String?,
    @SerializedName("grantTimestamp") val grantTimestamp: Long
)
