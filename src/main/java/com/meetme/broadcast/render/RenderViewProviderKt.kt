/*
 * Looks up a view's releaser, treating a disposed one as absent, and releases the view by
 * disposing it. Null views are ignored.
 */
@file:JvmName("RenderViewProviderKt")

package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.R
import io.reactivex.disposables.CompositeDisposable

internal fun View.getRenderViewReleaser() =
    (getTag(R.id.broadcast_renderview_releaser).takeIf {
        it is CompositeDisposable
    } as? CompositeDisposable)
        ?.takeIf { !it.isDisposed }

fun View?.releaseRenderView() {
    this?.getRenderViewReleaser()?.dispose()
}
