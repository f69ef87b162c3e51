/*
 * Returns the second Boolean, named mirror, and ignores the first entirely.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel27 : (Boolean, Boolean) -> Boolean by ({ _, mirror -> mirror })
