package com.lantabex.ads.privacy

/**
 * Whether GDPR applies to the user; UNKNOWN until it is known.
 */
enum class GdprState {
    UNKNOWN,
    APPLICABLE,
    NOT_APPLICABLE
}
