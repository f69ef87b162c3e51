/*
 * Factories for ConstraintSet properties on a ConstraintLayout. cloning copies the layout's
 * current constraints, and inflating reads them from a layout resource. Each applies its block
 * once, on first access.
 */
package com.meetme.util.androidx.constraintlayout

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.properties.ReadOnlyProperty

fun ConstraintLayout.cloning(block: ConstraintSet.() -> Unit = {}): Lazy<ConstraintSet> {
    // The clone is taken at first read, so it captures the constraints as they stand then.
    return lazy { constraints.apply(block) }
}

fun ConstraintLayout.inflating(@LayoutRes layoutResId: Int, block: ConstraintSet.() -> Unit = {}): ReadOnlyProperty<ConstraintLayout, ConstraintSet> {
    return ConstraintsDelegate(context, layoutResId, block)
}
