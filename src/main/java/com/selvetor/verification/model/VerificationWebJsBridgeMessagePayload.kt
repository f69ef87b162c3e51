/*
 * Holds one message that the web page sends over the JS bridge, with fields matched to the JSON
 * keys by Gson, and turns its numeric error code into a VerificationException reason.
 */
package com.selvetor.verification.model

import com.google.gson.annotations.SerializedName
import com.selvetor.verification.exception.VerificationException.Reason

data class VerificationWebJsBridgeMessagePayload(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("error_code")
    val errorCode: Int = 0,
    @SerializedName("error_msg")
    val errorMessage: String,
    @SerializedName("badge")
    val badge: VerificationWebJsBridgeMessageBadgePayload? = null
) {
    val reason: Reason?
        get() {
            // A successful message has no reason, whatever errorCode holds.
            if (success) return null
            // Codes 4 to 10 each map to one specific reason; any other code, including the default
            // 0, gives OTHER.
            return when (errorCode) {
                4 -> Reason.LIVENESS_REQUIRED
                5 -> Reason.DUPLICATES_FAILURE
                6 -> Reason.ENROLLED_MATCH_FAILURE
                7 -> Reason.ENROLLMENT_FAILURE
                8 -> Reason.AGE_REQUIRED
                9 -> Reason.ID_SCAN_REVIEW_REQUIRED
                10 -> Reason.ID_SCAN_FAILED
                else -> Reason.OTHER
            }
        }

}
