@file:JvmName("RenderViewProviderKt")

package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.R
import unnamed.a92

/**
 * Returns null when the tag is missing, of another type, or disposed, so withRelease builds a
 * fresh releaser.
 */
internal fun View.getRenderViewReleaser() =
    (getTag(R.id.broadcast_renderview_releaser).takeIf {
        it is a92
    } as? a92)
        ?.takeIf { !it.isDisposed }

/**
 * Does nothing for a null view or one without a live releaser.
 */
fun View?.releaseRenderView() {
    this?.getRenderViewReleaser()?.dispose()
}
