package io.wondrous.sns.battles

import com.meetme.broadcast.event.UserOfflineEvent

/**
 * Offline events for any uid other than 1 are rejected.
 */
internal object IsLeftUserOffline : (UserOfflineEvent) -> Boolean {

    // uid 1 is the left streamer's stream
    override fun invoke(it: UserOfflineEvent): Boolean = it.uid == 1
}
