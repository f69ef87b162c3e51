/*
 * Key for a remote view. Two keys are equal only when both uid and channel match.
 */
package com.meetme.broadcast.render

data class RemoteViewKey(
    override val uid: Int,
    val channel: String
) : ViewKey
