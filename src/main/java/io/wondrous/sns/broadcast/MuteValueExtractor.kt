/*
 * Returns the mute flag, the second half of an event and mute pair.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

object MuteValueExtractor : (Pair<AudioStateEvent, Boolean>) -> Boolean {
    override operator fun invoke(pair: Pair<AudioStateEvent, Boolean>): Boolean = pair.second
}
