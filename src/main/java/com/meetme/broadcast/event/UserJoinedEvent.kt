/*
 * Signals that a user joined, with their uid and elapsed value.
 */
package com.meetme.broadcast.event

data class UserJoinedEvent(val uid: Int, val elapsed: Int) : StreamingEvent
