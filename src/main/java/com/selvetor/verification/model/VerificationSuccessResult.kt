/*
 * Parcelable successful verification outcome; expiresAt stays null unless an expiry is given.
 */
package com.selvetor.verification.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationSuccessResult(
    val expiresAt: Long? = null,
) : VerificationResult()
