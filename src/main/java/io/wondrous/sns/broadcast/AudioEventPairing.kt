/*
 * Pairs an audio state event with an enabled flag so that later stream steps can check both values
 * together.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal object AudioEventPairing : (AudioStateEvent, Boolean) -> Pair<AudioStateEvent, Boolean> {
    override operator fun invoke(
        event: AudioStateEvent,
        enabled: Boolean
    ): Pair<AudioStateEvent, Boolean> = Pair(event, enabled)
}
