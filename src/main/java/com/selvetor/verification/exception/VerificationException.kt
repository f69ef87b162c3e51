/*
 * Exception whose message is the name of its Reason value; canAutoRetry, false by default, lets
 * callers decide whether the failure may be retried automatically.
 */
package com.selvetor.verification.exception

class VerificationException constructor(
    val reason: Reason,
    val canAutoRetry:Boolean = false,
) : Exception(reason.name) {

    enum class Reason {
        LIVENESS_REQUIRED,
        PUBLIC_KEY_FAILURE,
        TOKEN_DECODE_FAILURE,
        FACE_VERIFICATION_FAILURE,
        DUPLICATES_FAILURE,
        ENROLLED_MATCH_FAILURE,
        ENROLLMENT_FAILURE,
        AGE_REQUIRED,
        SDK_INITIALIZATION_FAILED,
        ID_SCAN_REVIEW_REQUIRED,
        ID_SCAN_FAILED,
        OTHER,
        FACE_SCAN_RESULT_STATUS_MISSING
    }
}
