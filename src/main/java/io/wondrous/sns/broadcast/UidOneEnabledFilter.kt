/*
 * Accepts an audio event pair only when its enabled flag is true and the event's uid equals 1.
 * Every other pair is rejected.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal object UidOneEnabledFilter : (Pair<AudioStateEvent, Boolean>) -> Boolean {
    override operator fun invoke(pair: Pair<AudioStateEvent, Boolean>): Boolean = if (pair.second) {
        pair.first.uid == 1
    } else {
        false
    }
}
