/*
 * True only when muted and viewsVisible both hold and leave is false; for example, (true, false,
 * false) gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel33 : (Boolean, Boolean, Boolean) -> Boolean by ({ muted, viewsVisible, leave -> ((muted && viewsVisible) && !leave) })
