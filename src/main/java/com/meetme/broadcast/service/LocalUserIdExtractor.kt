/*
 * Maps a local-user-joined event to its uid, so later steps work with the bare integer.
 */
package com.meetme.broadcast.service

import com.meetme.broadcast.event.LocalUserJoinedChannelEvent

internal object LocalUserIdExtractor : (LocalUserJoinedChannelEvent) -> Int {
    override operator fun invoke(joined: LocalUserJoinedChannelEvent) = joined.uid
}
