/*
 * Wraps another RenderViewProvider and binds the views it hands out to the RtcEngine as the local
 * or remote canvas for the key's uid. Calls not overridden here go to the delegate. getView
 * prepares each view and adds this class's releaseView to the view's releaser, so releasing the
 * view also unbinds its canvas. localViewCount and lastPreparedKey carry state between getView and
 * releaseView.
 */
package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.BroadcastUtils
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas

internal class AgoraRenderViewProvider(
    private val delegate: RenderViewProvider,
    private val engine: RtcEngine
) : RenderViewProvider by delegate {

    companion object {
        private const val TAG = "AgoraRenderViewProvider"
    }

    /**
     * Counts local views handed out and not yet released. The local canvas is cleared only when
     * the last one goes.
     */
    private var localViewCount: Int = 0
    private var lastPreparedKey: ViewKey? = null

    private fun onPrepareView(key: ViewKey, view: View) {
        val preparedView = (view as? InternalSurfaceView)?.isPrepared == true
        // Skips only when this key was the last one bound and the view is still flagged prepared.
        // A cached remote view requested twice in a row is bound once, but it is bound again after
        // releaseView clears lastPreparedKey or after it detaches.
        if (lastPreparedKey == key && preparedView) {
            return BroadcastUtils.verboseWithTag(TAG, "onPrepareView already prepared, skipping. key=$key, view=$view")
        }
        BroadcastUtils.verboseWithTag(TAG, "onPrepareView key=$key, view=$view")
        lastPreparedKey = key
        val canvas = VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, key.uid)

        when (key) {
            is LocalViewKey -> {
                // The uid's canvas is first cleared with a null view and then set to the new view.
                // The remote branch below does the same.
                engine.setupLocalVideo(canvas.view(null))
                engine.setupLocalVideo(canvas.view(view))
                engine.startPreview(Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY)
            }
            is RemoteViewKey -> {
                engine.setupRemoteVideo(canvas.view(null))
                engine.setupRemoteVideo(canvas.view(view))
                engine.setRemoteRenderMode(
                    key.uid,
                    1,
                    0
                )
                engine.muteRemoteAudioStream(key.uid, false)
            }
        }

        (view as? InternalSurfaceView)?.isPrepared = true
    }

    override fun getView(key: ViewKey): View {
        BroadcastUtils.verboseWithTag(TAG, "getView key=$key")
        val view = delegate.getView(key).let { view ->
            if (key is LocalViewKey) localViewCount++
            BroadcastUtils.verboseWithTag(TAG, "getView key=$key, new view=$view, localViewCount=$localViewCount")
            onPrepareView(key, view)
            view
        }

        // A live releaser already on the view gains this block. Otherwise a new releaser is
        // created.
        return view.withRelease {
            releaseView(it)
        }
    }

    override fun releaseView(view: View) {
        BroadcastUtils.verboseWithTag(TAG, "releaseView localViewCount=$localViewCount, view=$view")
        delegate.releaseView(view)

        val key = view.getViewKey() ?: return
        val canvas = VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, key.uid)

        when (key) {
            is LocalViewKey -> {
                // With two local views out (count 2), the first release only decrements. The
                // second finds count 1 and clears the local canvas.
                if (localViewCount == 1) {
                    engine.setupLocalVideo(canvas.view(null))
                }
                localViewCount--
            }
            is RemoteViewKey -> {
                engine.setupRemoteVideo(canvas.view(null))
            }
        }
        // Forces the next getView to bind again, even for the same key.
        lastPreparedKey = null
    }
}
