@file:JvmName("RxViewUtils")
@file:JvmMultifileClass

package com.meetme.utils.rxjava

import android.graphics.Rect
import android.view.View
import com.jakewharton.rxbinding3.view.globalLayouts
import com.jakewharton.rxbinding3.view.layoutChangeEvents
import io.reactivex.Observable

/**
 * Emits the view's height and its subsequent changes.
 */
fun View.heightUpdates(): Observable<Int> {
    return globalLayouts()
            .map { height }
            .distinctUntilChanged()
}

/**
 * Emits the view's location on screen and its subsequent changes.
 *
 * Emits the view's current screen rectangle at once, then again only when a layout change moves
 * it.
 */
fun View.locationOnScreen(): Observable<Rect> {
    return layoutChangeEvents()
            .distinctUntilChanged()
            .map { it.view }
            .startWith(this)
            .map(LocationOnScreen())
            .distinctUntilChanged()
}
