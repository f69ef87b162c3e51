/*
 * Thrown when the registry holds no single mediator.
 */
package com.lantabex.ads.mediator

class AdMediatorUnavailableError(message: String?, cause: Throwable? = null) : Throwable(message, cause)
