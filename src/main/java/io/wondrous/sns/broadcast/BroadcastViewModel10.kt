/*
 * True only when the list holds an exact "leaderboard" entry; an empty list gives false.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel10 : (List<String>) -> Boolean by ({ config -> config.contains("leaderboard") })
