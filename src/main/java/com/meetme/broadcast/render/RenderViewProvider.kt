/*
 * Contract for handing out and taking back render views on the UI thread. withRelease tags a view
 * with a CompositeDisposable that calls the provider's releaseView, so callers can release a view
 * through releaseRenderView.
 */
package com.meetme.broadcast.render

import android.view.View
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.meetme.broadcast.R
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.disposables.CompositeDisposable

interface RenderViewProvider {
    @UiThread
    fun getView(key: ViewKey): View

    @UiThread
    fun invalidatePreparedState()

    @UiThread
    fun releaseView(view: View)

    @UiThread
    fun destroy()

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    fun <V : View> V.withRelease(block: ((V) -> Unit)? = null): V {
        // A live releaser is reused and gains the block. A disposed one counts as absent, so a
        // reused view gets a fresh releaser.
        val releaser = getRenderViewReleaser()
            ?: CompositeDisposable(
                CancellableDisposable { releaseView(this) },
                CancellableDisposable { setTag(R.id.broadcast_renderview_releaser, null) }
            ).also { setTag(R.id.broadcast_renderview_releaser, it) }

        if (block != null) {
            releaser.add(CancellableDisposable { block(this) })
        }

        return this
    }
}
