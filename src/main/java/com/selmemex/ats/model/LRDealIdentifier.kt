package com.selmemex.ats.model

/**
 * The identifier deal ids are looked up for: a hashed email or a phone number.
 */
data class LRDealIdentifier(
    val sha256Email: String? = null,
    val phoneNumber: String? = null
)
