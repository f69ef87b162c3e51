/*
 * True only when muted and visible are both true; either one false gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel31 : (Boolean, Boolean) -> Boolean by ({ muted, visible -> (muted && visible) })
