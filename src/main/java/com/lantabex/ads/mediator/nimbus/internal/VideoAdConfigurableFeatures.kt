/*
 * Carries nullable video ad settings; all default to null except companionAdEnabled, which
 * defaults to true.
 */
package com.lantabex.ads.mediator.nimbus.internal

/**
 * Only position is mutable after construction.
 */
internal data class VideoAdConfigurableFeatures(
    val adSize: List<String>? = null,
    val isInterstitial: Boolean? = null,
    var position: String? = null,
    val placementCode: Int? = null,
    val positionCode: Int? = null,
    val companionAdEnabled: Boolean? = true,
    val playbackMethod: List<String>? = null
)
