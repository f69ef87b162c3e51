package com.meetme.broadcast.service

/**
 * An object that represents possible options for joining the streamer
 */
data class JoinOptions @JvmOverloads constructor(
    val channel: String,
    val uid: Int,

    // Optional in the case of null
    val joinToken: String? = null,
    val sharedSecret: String? = null
)
