/*
 * Sealed base that stamps each request with its wall-clock creation time in milliseconds.
 */
package com.meetme.broadcast.event

sealed class ChannelRequest : StreamingEvent {
    /**
     * Declared in the body, so subclass data-class equals and toString ignore it.
     */
    val requestTime = System.currentTimeMillis()
}
