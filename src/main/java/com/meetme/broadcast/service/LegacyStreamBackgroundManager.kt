package com.meetme.broadcast.service

import android.app.Notification
import android.content.Context
import com.meetme.broadcast.VideoStreamer

/**
 * Shim class kept for backwards-compatibility with the older app visibility handling. It shows the given
 * notification and mutes remote video while the app is in the background
 *
 * @param notification the notification to display; it must be set when a foreground notification is requested
 */
@Deprecated(message = "Legacy shim for onAppVisibilityChange")
class LegacyStreamBackgroundManager(private val notification: Notification?) : StreamBackgroundManager {
    override fun createForegroundNotification(context: Context): Notification {
        // Throws NullPointerException if the notification passed in was null. Callers must supply
        // one whenever a foreground notification may be requested.
        return notification!!
    }

    override fun onEnteredBackground(streamer: VideoStreamer) {
        // Mute remote video while in the background
        streamer.muteRemoteVideo(true)
    }

    /**
     * Reverses only the mute applied on entering the background, since nothing else was changed.
     */
    override fun onEnteredForeground(streamer: VideoStreamer) {
        // Unmute remote video when returning to the foreground
        streamer.muteRemoteVideo(false)
    }
}
