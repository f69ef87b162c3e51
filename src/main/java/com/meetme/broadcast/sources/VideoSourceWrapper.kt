package com.meetme.broadcast.sources

import com.meetme.broadcast.remote.RemoteVideoSource

/**
 * A video source that can be set on the streamer (VideoStreamer.setVideoSource); it hands the
 * engine-side source over.
 */
interface VideoSourceWrapper {
    val agoraSource: RemoteVideoSource
}
