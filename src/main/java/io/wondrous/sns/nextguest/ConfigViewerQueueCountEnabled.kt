/*
 * Predicate that reads the viewerQueueCountEnabled flag from a next-guest config.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.config.NextGuestConfig

private object ConfigViewerQueueCountEnabled : (NextGuestConfig) -> Boolean {

    override fun invoke(it: NextGuestConfig) = it.viewerQueueCountEnabled
}
