/*
 * Switches the stream to a fixed image track while the app is in the background, and restarts the
 * preview when the app returns. The image comes from a URL or a file wrapped as ImageOptions.
 * Subclasses supply only the foreground notification.
 */
package com.meetme.broadcast.service

import android.app.Notification
import android.content.Context
import com.meetme.broadcast.VideoStreamer
import java.io.File
import java.net.URI

/**
 * Abstract class to provide functionality for showing a static image on entering background
 */
abstract class ImageTrackBackgroundManager(private val imageOptions: ImageOptions) : StreamBackgroundManager {

    override fun dispose() {
        // Do nothing
    }

    constructor(url: URI, fps: Int = 1) : this(UrlImageOptions(url, fps))

    constructor(file: File, fps: Int = 1) : this(FileImageOptions(file, fps))

    override fun onEnteredBackground(streamer: VideoStreamer) {
        streamer.setImageTrackOptions(this.imageOptions)
    }

    override fun onEnteredForeground(streamer: VideoStreamer) {
        streamer.startPreview()
    }

    abstract override fun createForegroundNotification(context: Context): Notification
}
