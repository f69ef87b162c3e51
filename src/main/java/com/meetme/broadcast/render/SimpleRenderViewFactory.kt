/*
 * Creates an InternalSurfaceView per key with a disposer attached. On destroy it releases the
 * view's Surface or SurfaceTexture, and leaves other view types alone.
 */
package com.meetme.broadcast.render

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

class SimpleRenderViewFactory(private val context: Context) : RenderViewFactory<View> {
    override fun create(key: ViewKey): View =
        InternalSurfaceView(context, key).withDisposer()

    override fun onDestroy(key: ViewKey, view: View) {
        when (view) {
            is SurfaceView -> view.holder?.surface?.release()
            is TextureView -> view.surfaceTexture?.release()
        }
    }
}
