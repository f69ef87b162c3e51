/*
 * Reads the isEnabled flag from the top streamer configuration and returns it unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.TopStreamerConfig

internal object BroadcastViewModelIsTopStreamerEnabled : (TopStreamerConfig) -> Boolean {
    override fun invoke(it: TopStreamerConfig): Boolean = it.isEnabled
}
