/*
 * Passes the current channel only when it differs from the captured channel.
 */
package com.meetme.broadcast.service

internal class LeaveIfNotChannelFilter(
    private val channel: String
) : (String) -> Boolean {
    override fun invoke(currentChannel: String) = currentChannel != channel
}
