/*
 * Vendor consent check that answers false unless an implementation overrides it.
 */
package com.lantabex.ads.privacy

interface VendorConsentProvider {

    fun hasVendorConsent(vararg vendorId: Int): Boolean = false

}
