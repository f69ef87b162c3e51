/*
 * Allows live placement in every broadcast mode except battle and multi-guest. Single guest allows
 * it only when the large guest display is off.
 */
package io.wondrous.sns.broadcast

internal object BroadcastModeLivePlacementAllowed : (BroadcastMode) -> Boolean? {
    override fun invoke(mode: BroadcastMode): Boolean? = when (mode) {
        is BroadcastMode.SingleGuest -> !mode.isLargeGuestDisplay
        is BroadcastMode.Battle, is BroadcastMode.MultiGuest -> false
        else -> true
    }
}
