package com.lantabex.ads.privacy

/**
 * A user's consent to the use of their data, as a consent storage reports it. UNKNOWN while no
 * answer is known.
 */
enum class PrivacyConsentState {
    UNKNOWN,
    CONSENT,
    NO_CONSENT
}
