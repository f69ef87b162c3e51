package com.meetme.broadcast.event

/**
 * The request for no channel at all: nothing is to be joined, or the current channel is to be
 * left.
 */
object NoChannel : ChannelRequest()
