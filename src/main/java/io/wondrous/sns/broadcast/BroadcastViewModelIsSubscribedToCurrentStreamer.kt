/*
 * Reads the subscribed flag from a subscriber status for the current streamer.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.SubscriberStatus

internal object BroadcastViewModelIsSubscribedToCurrentStreamer : (SubscriberStatus) -> Boolean {
    override fun invoke(it: SubscriberStatus): Boolean = it.subscribed
}
