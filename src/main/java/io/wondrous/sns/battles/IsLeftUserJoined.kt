package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserJoinedEvent

/**
 * Joined events for any uid other than 1 are rejected.
 */
internal object IsLeftUserJoined : (UserJoinedEvent) -> Boolean {

    // uid 1 is the left streamer's stream
    override fun invoke(it: UserJoinedEvent): Boolean = it.uid == 1
}
