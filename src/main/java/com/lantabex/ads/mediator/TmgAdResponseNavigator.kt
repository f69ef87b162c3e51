package com.lantabex.ads.mediator

/**
 * Shows a full screen ad (rewarded video or interstitial) that was loaded for a response. The user
 * id, when given, is passed on for reward verification; a null placement name means the request's.
 */
fun interface TmgAdResponseNavigator {
    fun navigate(userId: String?, screenPlacementName: String?)
}
