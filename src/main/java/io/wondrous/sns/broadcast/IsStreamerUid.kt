/*
 * Tests whether an audio state event's uid is exactly 1.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal val isStreamerUid: (AudioStateEvent) -> Boolean = {
    it.uid == 1
}
