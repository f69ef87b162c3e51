/*
 * True only when the list holds an exact "items" entry; an empty list gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel13 : (List<String>) -> Boolean by ({ config -> config.contains("items") })
