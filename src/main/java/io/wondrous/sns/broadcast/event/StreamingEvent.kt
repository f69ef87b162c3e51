/*
 * Marker interface shared by all the broadcast streaming event classes.
 */
package io.wondrous.sns.broadcast.event

interface StreamingEvent
