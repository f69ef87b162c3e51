package com.meetme.broadcast.event

/**
 * A remote user muted or unmuted their audio.
 */
data class UserMuteAudioEvent(val uid: Int, val muted: Boolean) : StreamingEvent
