/*
 * Signals that the carried token is about to expire.
 */
package com.meetme.broadcast.event

data class TokenWillExpireEvent(val token: String) : StreamingEvent
