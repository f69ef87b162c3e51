package io.wondrous.sns.broadcast

import android.view.View

/**
 * Makes the views that show a broadcast's video streams on a viewer's screen (a guest's stream
 * inside a broadcast, for one). Null when no view can be made, e.g. while no streaming service is
 * bound.
 */
interface StreamVideoViewProvider {

    /**
     * The view of the camera of the current user, when they are a guest.
     */
    fun createViewerLocalVideoView(): View?

    /**
     * The view of the remote stream [streamUid].
     */
    fun createViewerRemoteVideoView(streamUid: Int): View?
}
