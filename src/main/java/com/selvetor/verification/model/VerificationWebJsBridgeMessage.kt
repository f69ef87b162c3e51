/*
 * Gson-mapped web JS bridge message with a type and payload; toResult turns the payload's success
 * flag into a success or failed verification result.
 */
package com.selvetor.verification.model

import com.google.gson.annotations.SerializedName

data class VerificationWebJsBridgeMessage(
    @SerializedName("type") val type: VerificationWebJsBridgeMessageType,
    @SerializedName("payload") val payload: VerificationWebJsBridgeMessagePayload,
) {
    fun toResult(): VerificationResult {
        return if (payload.success) {
            // A missing badge leaves expiresAt null.
            VerificationSuccessResult(expiresAt = payload.badge?.expiresAt)
        } else {
            VerificationFailedResult(payload.errorCode, payload.errorMessage)
        }
    }
}
