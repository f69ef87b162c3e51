@file:JvmName("RxViewUtils")
@file:JvmMultifileClass

package com.meetme.utils.rxjava

import android.graphics.Rect
import android.view.View
import unnamed.Observable2

/**
 * Emits the view's height and its subsequent changes.
 */
fun View.heightUpdates(): Observable2<Int> = RxViewUtilsInternal.heightUpdates(this)

/**
 * Emits the view's location on screen and its subsequent changes.
 */
fun View.locationOnScreen(): Observable2<Rect> = RxViewUtilsInternal.locationOnScreen(this)
