/*
 * Parcelable failed verification outcome carrying an error code and error message.
 */
package com.selvetor.verification.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationFailedResult(
    val errorCode: Int,
    val errorMessage: String,
) : VerificationResult()
