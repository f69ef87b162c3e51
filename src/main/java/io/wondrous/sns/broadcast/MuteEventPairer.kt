/*
 * Combines an audio state event with a mute flag into a pair, event first, so the two extractors
 * can split it later.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

object MuteEventPairer : (AudioStateEvent, Boolean) -> Pair<AudioStateEvent, Boolean> {
    override operator fun invoke(event: AudioStateEvent, mute: Boolean): Pair<AudioStateEvent, Boolean> = event to mute
}
