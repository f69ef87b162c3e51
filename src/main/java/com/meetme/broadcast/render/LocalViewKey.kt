/*
 * Key for a local video view, identified only by uid.
 */
package com.meetme.broadcast.render

data class LocalViewKey(
    override val uid: Int
) : ViewKey
