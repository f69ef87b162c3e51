package com.lantabex.ads.privacy

/**
 * The provider used while the app has set none: it knows of no vendor consent, so every vendor is
 * refused (the interface's default).
 */
object NoOpVendorConsentProvider : VendorConsentProvider
