/*
 * SurfaceView that the factory creates for each key. It stores the key in a view tag so providers
 * can recover it from the view alone. It carries an isPrepared flag that AgoraRenderViewProvider
 * sets after binding it to the engine.
 */
package com.meetme.broadcast.render

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.R

internal class InternalSurfaceView(
    context: Context,
    key: ViewKey
) : SurfaceView(context) {
    companion object {
        const val TAG = "InternalSurfaceView"
    }

    init {
        setZOrderOnTop(true)
        setZOrderMediaOverlay(true)
        visibility = View.VISIBLE
        setTag(R.id.broadcast_renderview_key, key)
    }

    var isPrepared = false

    override fun onAttachedToWindow() {
        BroadcastUtils.verbose("$TAG onAttachedToWindow $this")
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        BroadcastUtils.verbose("$TAG onDetachedFromWindow $this")
        // Detaching drops the flag, so the view is bound again the next time it is handed out.
        isPrepared = false
        super.onDetachedFromWindow()
    }
}
