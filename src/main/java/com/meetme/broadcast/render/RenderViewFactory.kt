/*
 * Creates render views and lets implementations attach teardown. withDisposer stores a
 * CompositeDisposable on the view; disposing it calls onDestroy with the view's key and runs any
 * added blocks.
 */
package com.meetme.broadcast.render

import android.view.View
import androidx.annotation.RestrictTo
import com.meetme.broadcast.R
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.disposables.CompositeDisposable

interface RenderViewFactory<V : View> {
    fun create(key: ViewKey): V
    fun onDestroy(key: ViewKey, view: V) {}

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    fun V.withDisposer(block: ((V) -> Unit)? = null): V {
        // Reuses an existing disposer tag, so repeated calls add to one composite. getViewKey()!!
        // throws at disposal if the view has no key.
        val disposer = getRenderViewDisposer()
            ?: CompositeDisposable(
                CancellableDisposable {
                    onDestroy(
                        getViewKey()!!,
                        this
                    )
                }
            ).also {
                setTag(
                    R.id.broadcast_renderview_disposable,
                    it
                )
            }

        if (block != null) {
            disposer.add(CancellableDisposable { block(this) })
        }

        return this
    }
}
