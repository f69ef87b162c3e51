/*
 * Badge data read by Gson from the expires_at JSON field, which may be null.
 */
package com.selvetor.verification.model

import com.google.gson.annotations.SerializedName

data class VerificationWebJsBridgeMessageBadgePayload(
    @SerializedName("expires_at") val expiresAt: Long?,
)
