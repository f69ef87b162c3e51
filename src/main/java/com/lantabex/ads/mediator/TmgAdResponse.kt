package com.lantabex.ads.mediator

/**
 * Sealed, so a when over its subclasses can be checked for exhaustiveness.
 */
sealed class TmgAdResponse {
    abstract val request: TmgAdRequest
    abstract val extraData: Map<String, Any>
}
