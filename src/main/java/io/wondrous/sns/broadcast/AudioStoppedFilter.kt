/*
 * Returns true when the paired audio event's state is STOPPED. The boolean half of the pair plays
 * no part in the result.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal object AudioStoppedFilter : (Pair<AudioStateEvent, Boolean>) -> Boolean? {
    override operator fun invoke(pair: Pair<AudioStateEvent, Boolean>): Boolean? = pair.first.state == AudioStateEvent.State.STOPPED
}
