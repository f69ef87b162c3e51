@file:JvmName("Views")

package com.meetme.broadcast.util

import android.view.View
import android.view.ViewGroup
import com.meetme.broadcast.R

/**
 * Removes the view from its parent on the next loop of the view's handler, unless
 * [cancelPostRemoveFromParent] is called before (e.g. the view is taken again right away).
 */
fun View.postRemoveFromParent() {
    cancelPostRemoveFromParent()
    val removal = Runnable {
        setTag(R.id.broadcast_view_postremove, null)
        (parent as? ViewGroup)?.removeView(this)
    }
    setTag(R.id.broadcast_view_postremove, removal)
    post(removal)
}

/**
 * Cancels a removal posted by [postRemoveFromParent]; does nothing if none is pending.
 */
fun View.cancelPostRemoveFromParent() {
    (getTag(R.id.broadcast_view_postremove) as? Runnable)?.let {
        removeCallbacks(it)
        setTag(R.id.broadcast_view_postremove, null)
    }
}
