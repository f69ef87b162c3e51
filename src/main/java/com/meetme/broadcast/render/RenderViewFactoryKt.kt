/*
 * Disposing the view's disposer runs the factory's onDestroy and any added blocks. Null views or
 * views without a disposer are ignored.
 */
@file:JvmName("RenderViewFactoryKt")

package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.R
import io.reactivex.disposables.CompositeDisposable

fun View?.destroyRenderView() {
    this?.getRenderViewDisposer()?.dispose()
}

internal fun View.getRenderViewDisposer() =
    getTag(R.id.broadcast_renderview_disposable) as? CompositeDisposable
