/*
 * Holds one volume reading for one uid.
 */
package com.meetme.broadcast.event

data class SpeakerVolume(val uid: Int, val volume: Int)
