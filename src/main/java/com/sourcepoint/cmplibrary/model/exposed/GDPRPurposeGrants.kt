package com.sourcepoint.cmplibrary.model.exposed

/**
 * The GDPR consent for one vendor: whether the vendor is granted, and per purpose id whether
 * that purpose is.
 */
data class GDPRPurposeGrants(
    val granted: Boolean = false,
    val purposeGrants: Map<String, Boolean> = emptyMap()
)
