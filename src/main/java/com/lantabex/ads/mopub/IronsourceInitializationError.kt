/*
 * Unchecked exception for IronSource initialization failures, with an optional cause.
 */
package com.lantabex.ads.mopub

class IronsourceInitializationError(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
