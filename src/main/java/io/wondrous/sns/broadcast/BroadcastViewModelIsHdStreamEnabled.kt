/*
 * Extracts the enabled flag from an HD stream configuration and returns it unchanged.
 */
package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubsHdStreamConfig

internal object BroadcastViewModelIsHdStreamEnabled : (StreamerSubsHdStreamConfig) -> Boolean {
    override fun invoke(it: StreamerSubsHdStreamConfig): Boolean = it.enabled
}
