package com.meetme.broadcast.event

/**
 * Marker of every event that the streaming engine's callbacks are turned into (see VideoEvents).
 */
interface StreamingEvent
