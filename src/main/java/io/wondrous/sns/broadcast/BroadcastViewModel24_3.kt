/*
 * Wraps each Throwable in a new LiveDataEvent and passes the error itself through unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.LiveDataEvent

private object BroadcastViewModel24_3 : (Throwable) -> LiveDataEvent<Throwable> by ({ LiveDataEvent(it) })
