/*
 * Extension helpers for ConstraintSet and ConstraintLayout. They pin a view's edges to the parent,
 * set all four margins from a Rect, build sets by cloning a layout resource or a live layout, and
 * mark views whose visibility the set ignores. hideViewsWithIgnoredVisibility later reads those
 * marks and hides whichever marked views are still visible. Every helper keys constraints by
 * view.id, so the views need ids.
 */
package com.meetme.util.androidx.constraintlayout

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.connectParentLeft(view: View) {
    connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
}

fun ConstraintSet.connectParentTop(view: View) {
    connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
}

fun ConstraintSet.connectParentRight(view: View) {
    connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
}

fun ConstraintSet.connectParentBottom(view: View) {
    connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
}

/**
 * With opposite sides both connected, a view smaller than the parent sits centered under the
 * default 0.5 bias.
 */
fun ConstraintSet.connectToParent(view: View) {
    connectParentLeft(view)
    connectParentTop(view)
    connectParentRight(view)
    connectParentBottom(view)
}

fun Context.constraintsFrom(@LayoutRes layoutId: Int): ConstraintSet {
    return ConstraintSet().also { it.clone(this, layoutId) }
}

@Deprecated("No longer necessary", ReplaceWith("this.clone(context, layoutResId)"))
fun ConstraintSet.loadCompat(context: Context, @LayoutRes layoutResId: Int) {
    clone(context, layoutResId)
}

/**
 * The Rect's fields are read as per-side margins, not coordinates. For example, Rect(8, 0, 8, 16)
 * gives 8 left and right, 0 top and 16 bottom.
 */
fun ConstraintSet.setMargin(view: View, rect: Rect) {
    setMargin(view.id, ConstraintSet.LEFT, rect.left)
    setMargin(view.id, ConstraintSet.TOP, rect.top)
    setMargin(view.id, ConstraintSet.RIGHT, rect.right)
    setMargin(view.id, ConstraintSet.BOTTOM, rect.bottom)
}

/**
 * Returns the same set so calls can chain. A repeated id just sets the mode again.
 */
fun ConstraintSet.ignoreVisibility(vararg ids: Int): ConstraintSet {
    for (id in ids) {
        setVisibilityMode(id, ConstraintSet.VISIBILITY_MODE_IGNORE)
    }
    return this
}

val ConstraintLayout.constraints: ConstraintSet
    get() = ConstraintSet().also { it.clone(this) }

/**
 * Ids with no view in this layout are dropped by mapNotNull. Views already INVISIBLE or GONE are
 * left alone.
 */
fun ConstraintLayout.hideViewsWithIgnoredVisibility(constraints: ConstraintSet) {
    constraints
        .knownIds
        .asSequence()
        .filter { id -> constraints.getVisibilityMode(id) == ConstraintSet.VISIBILITY_MODE_IGNORE }
        .mapNotNull { id -> findViewById<View?>(id) }
        .filter { view -> view.visibility == View.VISIBLE }
        .forEach { view ->
            this.javaClass.simpleName.take(23)

            view.visibility = View.GONE
            // The set's stored visibility is changed too, so it agrees with the view.
            constraints.setVisibility(view.id, ConstraintSet.GONE)
        }
}
