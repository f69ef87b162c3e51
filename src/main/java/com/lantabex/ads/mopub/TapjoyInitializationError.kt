/*
 * Unchecked exception carrying a Tapjoy connect failure message and optional cause.
 */
package com.lantabex.ads.mopub

class TapjoyInitializationError(
    message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause)
