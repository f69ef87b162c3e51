/*
 * Takes the audio state event back out of a pair built by MuteEventPairer, dropping the mute flag.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

object MuteEventExtractor: (Pair<AudioStateEvent, Boolean>) -> AudioStateEvent {
    override operator fun invoke(pair: Pair<AudioStateEvent, Boolean>): AudioStateEvent = pair.first
}
