package com.meetme.utils.rxjava

import android.graphics.Rect
import android.view.View
import io.reactivex.functions.Function

/**
 * Given a view, return Rect that represents it's location on screen.
 */
class LocationOnScreen : Function<View, Rect> {

    /**
     * Reused on every call to avoid allocation, so apply is not meant for concurrent use.
     */
    private val loc = IntArray(2)

    /**
     * Sums the top offsets of the view and its ancestors up to the content view.
     */
    private fun topContent(view: View, top: Int = 0): Int =
        when {
            // Stops at the content view, so that view's own top is excluded.
            view.id == android.R.id.content -> top
            view.parent is View -> topContent((view.parent as View), view.top + top)
            else -> top
        }

    override fun apply(view: View): Rect {
        view.getLocationOnScreen(loc)
        val x = loc[0]
        val y = loc[1]
        // Screen coordinates, e.g. a 100x50 view at (20, 300) gives Rect(20, 300, 120, 350).
        return Rect(x, y, x + view.width, y + view.height)
    }
}
