package com.meetme.broadcast.service

import android.app.Notification
import android.content.Context
import com.meetme.broadcast.VideoStreamer

/**
 * An interface for defining configuration that the [BroadcastService] should
 * apply here during when app visibility changes
 */
interface StreamBackgroundManager {

    /***
     * Creates a notification to show in the foreground. Can't be null
     */
    fun createForegroundNotification(context: Context): Notification

    /**
     * Invoked when manager is no longer needed
     */
    fun dispose() {
        // Do nothing
    }

    /**
     * Invoked when the application enters the background
     */
    fun onEnteredBackground(streamer: VideoStreamer) {

    }

    /**
     * Invoked when the application enters the foreground
     */
    fun onEnteredForeground(streamer: VideoStreamer) {

    }
}
