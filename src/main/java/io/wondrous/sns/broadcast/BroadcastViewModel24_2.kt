package io.wondrous.sns.broadcast

import io.reactivex.Notification

/**
 * Result comes from getError() and may be null.
 */
private object BroadcastViewModel24_2 : (Notification<*>) -> Throwable? by ({ it.error })
