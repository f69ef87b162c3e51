package com.sourcepoint.cmplibrary.model.exposed

/**
 * The user's GDPR consent: the IAB TCF string, its TCData fields, and the grants per vendor id.
 */
interface GDPRConsent {
    val uuid: String?
    val euconsent: String
    val tcData: Map<String, Any?>
    val grants: Map<String, GDPRPurposeGrants>
    val acceptedCategories: List<String>?
    val applies: Boolean
}

/**
 * The user's CCPA consent: its status, what was rejected and the IAB US privacy string.
 */
interface CCPAConsent {
    val uuid: String?
    val rejectedCategories: List<String>
    val rejectedVendors: List<String>
    val status: String?
    val uspstring: String
    val applies: Boolean
}

data class SPGDPRConsent(val consent: GDPRConsent)

data class SPCCPAConsent(val consent: CCPAConsent)

/**
 * The consents known for the user, for each campaign that ran.
 */
data class SPConsents(
    val gdpr: SPGDPRConsent? = null,
    val ccpa: SPCCPAConsent? = null
)

data class GDPRConsentInternal(
    override val euconsent: String = "",
    override val tcData: Map<String, Any?> = emptyMap(),
    override val grants: Map<String, GDPRPurposeGrants> = emptyMap(),
    override val uuid: String? = null,
    override val acceptedCategories: List<String>? = null,
    override val applies: Boolean = false
) : GDPRConsent

data class CCPAConsentInternal(
    override val uuid: String? = null,
    override val rejectedCategories: List<String> = emptyList(),
    override val rejectedVendors: List<String> = emptyList(),
    override val status: String? = null,
    override val uspstring: String = "",
    override val applies: Boolean = false
) : CCPAConsent
