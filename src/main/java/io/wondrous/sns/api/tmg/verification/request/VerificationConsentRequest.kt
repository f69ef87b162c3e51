/*
 * Consent request body carrying only a context string, sent as JSON.
 */
package io.wondrous.sns.api.tmg.verification.request

import com.google.gson.annotations.SerializedName

data class VerificationConsentRequest(
    @SerializedName(value = "context")
    val context: String
)
