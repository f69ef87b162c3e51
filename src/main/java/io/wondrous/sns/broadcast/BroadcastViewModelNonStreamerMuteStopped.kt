/*
 * Predicate that passes an AudioStateEvent only when its state is AudioStateEvent.State.STOPPED.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

internal object BroadcastViewModelNonStreamerMuteStopped : (AudioStateEvent) -> Boolean by { audioStateEvent -> audioStateEvent.state == AudioStateEvent.State.STOPPED }
