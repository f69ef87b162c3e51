/*
 * True only when the list holds an exact "vip" entry; an empty list gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel11 : (List<String>) -> Boolean by ({ config -> config.contains("vip") })
