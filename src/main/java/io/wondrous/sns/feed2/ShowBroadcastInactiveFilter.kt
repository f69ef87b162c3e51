/*
 * True when no active broadcast id was found for the show's streamer.
 */
package io.wondrous.sns.feed2

private object ShowBroadcastInactiveFilter : ((ShowDisplayBroadcast) -> Boolean) {
    override fun invoke(it: ShowDisplayBroadcast): Boolean {
        return it.broadcastId.isEmpty()
    }
}
