package com.meetme.broadcast.render

/**
 * Identifies the render view of one stream: the local camera ([LocalViewKey]) or a remote user on
 * a channel ([RemoteViewKey]).
 */
sealed interface ViewKey {
    val uid: Int
}
