/*
 * Display flags: any nonzero dismissOptions allows dismissal, and bit value 2 enables swipe
 * dismissal.
 */
package com.lantabex.ads.mediator

data class AdPresentationOptions(
    val dismissOptions: Int = 0,
    val dynamicAdSize: Boolean = false
) {
    val canDismiss = dismissOptions != 0
    val canSwipeDismiss = (dismissOptions and 2) == 2
}
