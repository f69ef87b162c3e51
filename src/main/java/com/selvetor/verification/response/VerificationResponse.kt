/*
 * Immutable value that groups a token with a scan result and an ID-scan flag.
 */
package com.selvetor.verification.response

data class VerificationResponse(
    val token: String,
    val scanResult: String,
    val idScanRequired: Boolean
)
