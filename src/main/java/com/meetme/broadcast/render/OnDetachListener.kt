/*
 * One-shot detach callback. It unregisters itself from the view before calling onDetach, so it
 * runs at most once per registration.
 */
package com.meetme.broadcast.render

import android.view.View

class OnDetachListener(
    private val view: View,
    private val onDetach: (View) -> Unit
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        onDetach(view)
    }

    override fun onViewAttachedToWindow(v: View) = Unit
}
