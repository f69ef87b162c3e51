/*
 * True only when muted and viewsVisible are true and leave is false; for example, (true, true,
 * true) gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel32 : (Boolean, Boolean, Boolean) -> Boolean by ({ muted, viewsVisible, leave -> ((muted && viewsVisible) && !leave) })
