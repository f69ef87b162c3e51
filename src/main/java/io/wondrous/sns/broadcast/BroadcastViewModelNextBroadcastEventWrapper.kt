/*
 * Wraps each NextBroadcastEvent in a new LiveDataEvent.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.LiveDataEvent

internal object BroadcastViewModelNextBroadcastEventWrapper : (NextBroadcastEvent) -> LiveDataEvent<NextBroadcastEvent> by { LiveDataEvent(it) }
