/*
 * Tests whether an audio state event reports the STOPPED state.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal val isStreamerMuteStopped: (AudioStateEvent) -> Boolean = {
    it.state == AudioStateEvent.State.STOPPED
}
