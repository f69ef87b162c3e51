package io.wondrous.sns.broadcast

import unnamed.er8

/**
 * Predicate over er8 values; the result comes straight from g().
 */
private object BroadcastViewModel24_1 : (er8) -> Boolean by ({ it.g() })
