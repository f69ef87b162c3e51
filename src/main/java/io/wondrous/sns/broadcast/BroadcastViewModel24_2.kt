package io.wondrous.sns.broadcast

import unnamed.er8

/**
 * Result comes from d() and may be null.
 */
private object BroadcastViewModel24_2 : (er8) -> Throwable? by ({ it.d() })
