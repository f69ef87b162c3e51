/*
 * Turns a parsed consent response map into the internal GDPR or CCPA consent model; the uuid and
 * applies flag come from the caller. Missing or wrongly typed fields fall back to defaults instead
 * of failing: an empty string, an empty map or list, false, or null for the CCPA status. The only
 * failure is a vendor grant that is not an object, which throws ConversionException.
 */
package com.sourcepoint.cmplibrary.data.network.model

import com.sourcepoint.cmplibrary.data.network.converter.fail
import com.sourcepoint.cmplibrary.model.exposed.CCPAConsentInternal
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsentInternal
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants

/**
 * A stored GDPR consent response (euconsent, TCData, grants per vendor with vendorGrant and
 * purposeGrants, acceptedCategories) as GDPRConsentInternal.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toGDPRUserConsent(uuid: String?, applies: Boolean): GDPRConsentInternal {
    // Example: {"v1": {"vendorGrant": true, "purposeGrants": {"p1": "yes"}}} gives v1 granted with
    // p1 false, because a non-Boolean value counts as false. A missing grants map gives no
    // vendors.
    val grants = (this["grants"] as? Map<String, Any?>).orEmpty().mapValues { (_, value) ->
        val grant = value as? Map<String, Any?> ?: fail("grants: a vendor grant is not an object")
        GDPRPurposeGrants(
            granted = grant["vendorGrant"] as? Boolean ?: false,
            purposeGrants = (grant["purposeGrants"] as? Map<String, Any?>).orEmpty()
                .mapValues { it.value as? Boolean ?: false }
        )
    }
    // A missing euconsent becomes "". acceptedCategories stays null when it is absent, unlike the
    // CCPA lists, and its elements are turned into strings, so 5 becomes "5".
    return GDPRConsentInternal(
        euconsent = this["euconsent"] as? String ?: "",
        tcData = (this["TCData"] as? Map<String, Any?>).orEmpty(),
        grants = grants,
        uuid = uuid,
        acceptedCategories = (this["acceptedCategories"] as? List<Any?>)?.map { it.toString() },
        applies = applies
    )
}

/**
 * A stored CCPA consent response (status, rejectedVendors, rejectedCategories, uspstring) as
 * CCPAConsentInternal.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.toCCPAUserConsent(uuid: String?, applies: Boolean): CCPAConsentInternal =
    CCPAConsentInternal(
        uuid = uuid,
        rejectedCategories = (this["rejectedCategories"] as? List<Any?>).orEmpty().map { it.toString() },
        rejectedVendors = (this["rejectedVendors"] as? List<Any?>).orEmpty().map { it.toString() },
        status = this["status"] as? String,
        uspstring = this["uspstring"] as? String ?: "",
        applies = applies
    )
