/*
 * Unchecked exception wrapping a Vungle init failure message and the SDK's throwable.
 */
package com.lantabex.ads.mopub

class VungleAdsInitializationError(
    message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause)
