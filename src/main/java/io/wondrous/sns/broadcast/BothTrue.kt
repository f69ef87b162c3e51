/*
 * Casts both arguments to Boolean and returns true only when both are true.
 */
package io.wondrous.sns.broadcast

internal val bothTrue: (Any, Any) -> Boolean = { t1, t2 ->
    t1 as Boolean && t2 as Boolean
}
