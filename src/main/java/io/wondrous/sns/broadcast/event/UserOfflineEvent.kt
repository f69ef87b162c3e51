/*
 * Event recording the uid and reason code of a user gone offline.
 */
package io.wondrous.sns.broadcast.event

data class UserOfflineEvent(val uid: Int, val reason: Int) : StreamingEvent
