/*
 * Request to join a channel with a uid; encryption defaults to false.
 */
package com.meetme.broadcast.event

data class ChannelRequestedEvent(
        val channel: String,
        val uid: Int,
        val isEncrypted: Boolean = false
) : ChannelRequest()
