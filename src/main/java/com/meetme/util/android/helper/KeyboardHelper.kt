@file:JvmName("KeyboardHelper")

package com.meetme.util.android.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

/**
 * Null means unknown: no view, a root rejected by the check, or an empty visible frame.
 */
fun View?.isKeyboardOpen(): Boolean? {
    return this?.rootView?.takeIf { ViewCompat.isAttachedToWindow(it) }?.let {
        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        it.getWindowVisibleDisplayFrame(r)
        if (r.isEmpty) {
            null
        } else {
            val screenHeight = r.height()
            val resources = it.resources
            // Example: a 2400 px display with 1400 px visible gives 1000 > 800, so it counts as
            // open.
            val heightDiff = resources.displayMetrics.heightPixels - screenHeight
            heightDiff > resources.displayMetrics.heightPixels / 3 //Consider the keyboard is shown if screen is less than 2/3 visible.
        }
    }
}

fun Activity.isKeyboardOpen(): Boolean? = findViewById<View>(android.R.id.content).isKeyboardOpen()

/**
 * Null before the fragment's view exists or after it is destroyed.
 */
fun Fragment.isKeyboardOpen(): Boolean? = view?.let { it.isKeyboardOpen() }

fun Window.isKeyboardOpen(): Boolean? = peekDecorView()?.isKeyboardOpen()
