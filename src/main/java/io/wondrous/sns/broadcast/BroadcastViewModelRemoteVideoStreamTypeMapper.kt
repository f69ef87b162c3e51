/*
 * Maps a (uid, muted) pair to (uid, stream type), choosing HIGH when the user is muted and LOW
 * otherwise; for example, (5, false) becomes (5, LOW).
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.VideoStreamer

internal object BroadcastViewModelRemoteVideoStreamTypeMapper : (Pair<Int, Boolean>) -> Pair<Int, VideoStreamer.StreamType> by { (uid, isUserMuted) ->
    uid to if (isUserMuted) VideoStreamer.StreamType.HIGH else VideoStreamer.StreamType.LOW
}
