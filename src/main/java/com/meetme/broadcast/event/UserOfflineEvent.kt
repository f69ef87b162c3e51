/*
 * Event for a remote user going offline, carrying the user's uid and the SDK's raw integer reason
 * code unchanged.
 */
package com.meetme.broadcast.event

data class UserOfflineEvent(val uid: Int, val reason: Int): StreamingEvent
