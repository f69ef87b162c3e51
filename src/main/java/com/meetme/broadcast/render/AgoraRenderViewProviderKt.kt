/*
 * Sets the canvas view in place and returns the same VideoCanvas for chaining.
 */
@file:JvmName("AgoraRenderViewProviderKt")

package com.meetme.broadcast.render

import android.view.View
import io.agora.rtc2.video.VideoCanvas

internal fun VideoCanvas.view(v: View? = null) = apply {
    view = v
}
