@file:JvmName("LiveOnboardingNueDialogKt")

package io.wondrous.sns.liveonboarding.nue

import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Runs [block] once, after the first layout in which this view can scroll in [direction].
 */
internal fun NestedScrollView.onScrollableVertically(direction: Int, block: () -> Unit) {
    // lateinit lets the listener refer to itself so it can remove itself.
    lateinit var listener: View.OnLayoutChangeListener
    listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        if (view.canScrollVertically(direction)) {
            // Removed before block runs, so a layout that block triggers cannot run it again.
            removeOnLayoutChangeListener(listener)
            block()
        }
    }
    addOnLayoutChangeListener(listener)
}
