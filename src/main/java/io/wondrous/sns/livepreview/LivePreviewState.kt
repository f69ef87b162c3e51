/*
 * Lists the states a live preview moves through, as emitted by the load manager's Observable.
 * Loading carries the broadcast item, and Loaded also carries the surface view; every other state
 * is a singleton object.
 */
package io.wondrous.sns.livepreview

import android.view.View
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem
import java.io.Serializable

sealed class LivePreviewState : Serializable {
    object Initial : LivePreviewState()

    data class Loading(
        val broadcastData: LivePreviewVideoItem
    ) : LivePreviewState()

    data class Loaded(
            val surfaceView: View,
            val broadcastData: LivePreviewVideoItem
    ) : LivePreviewState()

    object Previewing : LivePreviewState()
    object Paused : LivePreviewState()
    object ConnectionError : LivePreviewState()
    object Overtime : LivePreviewState()
    object Closed : LivePreviewState()
    object Removed : LivePreviewState()
    object Empty : LivePreviewState()
}
