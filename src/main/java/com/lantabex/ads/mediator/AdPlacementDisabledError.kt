/*
 * Raised when config disables a placement; the message names the type and the placement.
 */
package com.lantabex.ads.mediator

import com.lantabex.ads.AdType

data class AdPlacementDisabledError(
    val adType: AdType,
    val placementName: String?
) : Error("$adType ad placement '$placementName' is disabled by config.")
