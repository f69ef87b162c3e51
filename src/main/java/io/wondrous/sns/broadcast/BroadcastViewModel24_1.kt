package io.wondrous.sns.broadcast

import io.reactivex.Notification

/**
 * Predicate over Notification values; the result comes straight from isOnError.
 */
private object BroadcastViewModel24_1 : (Notification<*>) -> Boolean by ({ it.isOnError })
