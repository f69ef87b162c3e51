/*
 * Drops the broadcast id and returns the original ShowDisplay unchanged.
 */
package io.wondrous.sns.feed2

private object ShowBroadcastInactiveDisplay : ((ShowDisplayBroadcast) -> ShowDisplay) {
    override fun invoke(it: ShowDisplayBroadcast): ShowDisplay {
        return it.display
    }
}
