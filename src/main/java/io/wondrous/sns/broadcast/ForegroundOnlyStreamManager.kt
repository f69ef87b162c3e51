/*
 * Stream background manager with no background behaviour: entering the foreground unmutes remote
 * video, entering the background does nothing, and dispose has nothing to release.
 */
package io.wondrous.sns.broadcast

import android.app.Notification
import android.content.Context
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.service.StreamBackgroundManager

/**
 * Ensure no background streaming from the app
 */
object ForegroundOnlyStreamManager: StreamBackgroundManager {
    override fun createForegroundNotification(context: Context): Notification {
        // No foreground notification is offered; any request for one throws.
        throw UnsupportedOperationException()
    }

    override fun dispose() {
        // ignore
    }

    override fun onEnteredForeground(streamer: VideoStreamer) {
        streamer.muteRemoteVideo(false)
    }

    override fun onEnteredBackground(streamer: VideoStreamer) {
    }

}
