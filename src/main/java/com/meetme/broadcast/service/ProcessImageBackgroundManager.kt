package com.meetme.broadcast.service

import android.app.Notification
import android.content.Context
import androidx.annotation.CallSuper
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.util.DisposableReference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Maybe

/**
 * A simple abstract implementation of a StreamBackgroundManager that has an option to perform image processing
 */
abstract class ProcessImageBackgroundManager : StreamBackgroundManager {

    private val disposable = DisposableReference()

    /**
     * The [ImageOptions] that can be applied to the Streamer when
     * the app goes to the background
     */
    protected abstract val options: Maybe<ImageOptions>

    @CallSuper
    override fun dispose() {
        // Subclasses overriding dispose must call this so the held subscription is released.
        disposable.dispose()
    }

    @CallSuper
    override fun onEnteredBackground(streamer: VideoStreamer) {
        // Each background entry stores its new subscription in the same reference, which dispose()
        // releases.
        disposable.swap(
            options
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { streamer.setImageTrackOptions(it) }
        )
    }

    @CallSuper
    override fun onEnteredForeground(streamer: VideoStreamer) {
        // The background subscription is left in place until the next background entry or dispose.
        streamer.startPreview()
    }

    abstract override fun createForegroundNotification(context: Context): Notification
}
