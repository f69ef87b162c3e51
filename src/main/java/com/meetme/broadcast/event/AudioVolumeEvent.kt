/*
 * Event pairing a list of speaker volumes with a separate total volume.
 */
package com.meetme.broadcast.event

data class AudioVolumeEvent(val speakers: List<SpeakerVolume>, val totalVolume: Int) : StreamingEvent
