/*
 * Streaming event that marks a lost connection, carrying no data.
 */
package io.wondrous.sns.broadcast.event

class ConnectionLostEvent : StreamingEvent
