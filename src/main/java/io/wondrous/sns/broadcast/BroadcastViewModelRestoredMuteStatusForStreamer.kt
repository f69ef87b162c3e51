/*
 * Returns the restored mute flag for the video's owner by comparing the owner's tmgUserId with the
 * left streamer's id, ignoring case; any other id takes the right streamer's flag.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo

internal object BroadcastViewModelRestoredMuteStatusForStreamer : (SnsVideo, Pair<String, Boolean>, Pair<String, Boolean>) -> Boolean by { snsVideo, leftStreamerStatus, rightStreamerStatus ->
    val userDetails: SnsUserDetails = snsVideo.userDetails!!
    if (userDetails.tmgUserId.equals(leftStreamerStatus.first, true)) {
        leftStreamerStatus.second
    } else {
        rightStreamerStatus.second
    }
}
