package com.lantabex.ads.mediator

import androidx.annotation.RestrictTo

/**
 * Information about an ad response.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class AdResponseInfo(
    /** The mediator that the response is associated with. */
    val sourceMediator: Class<out AdMediator>,
    /**
     * The name of the ad network being loaded. May be null if the network is not known.
     */
    val sourceAdNetwork: String? = null,
    /** Amount of time in milliseconds that has passed since the request start. */
    val latencyMillis: Long? = null,
    /**
     * The revenue reported for this ad, if known.
     */
    val revenue: Double? = null,
    /**
     * The ad display options that were used to load the ad. May be null if they do not apply or are not known.
     */
    val adPresentationOptions: AdPresentationOptions? = null,
    /**
     * Optional additional information from the ad server.
     */
    val responseObject: Any? = null,
    /**
     * Whether the current ad was the one chosen for serving.
     */
    val didAdWinForServing: Boolean? = null,
    /** The class name of the mediator that eventually loaded the ad. */
    val winningSourceMediator: String? = null
) {

    /**
     * Close-behavior codes: 0 means no close control, 1 a close button, 2 swipe-to-close.
     */
    companion object {
        /** The current ad has no close button. */
        const val CLOSE_NONE = 0

        /** The current ad has a close button (e.g. the X). */
        const val CLOSE_BUTTON = 1

        /** The current ad has a swipe-to-close behavior. */
        const val CLOSE_SWIPE = 2
    }

    /**
     * Pairs this info with the fixed key "tmg.ad.response" so it can be added as one entry to a
     * key/value collection. Use the same key when reading it back.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)

    val asPair: Pair<String, Any> get() = "tmg.ad.response" to this
}
