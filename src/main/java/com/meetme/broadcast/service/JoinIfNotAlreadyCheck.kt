package com.meetme.broadcast.service

internal class JoinIfNotAlreadyCheck(
    private val channel: String
) : (String) -> Unit {
    override fun invoke(currentChannel: String) {
        // The result of the comparison is not used.
        currentChannel == channel
    }
}
