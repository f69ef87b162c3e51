package com.meetme.util.androidx.constraintlayout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The ConstraintSet helpers of this package as plain static functions, for callers that do not
 * use them as extensions.
 */
object ConstraintSets {

    /** A fresh copy of the layout's current constraints. */
    @JvmStatic
    fun getConstraints(layout: ConstraintLayout): ConstraintSet = layout.constraints

    @JvmStatic
    fun ignoreVisibility(constraints: ConstraintSet, vararg ids: Int): ConstraintSet = constraints.ignoreVisibility(*ids)

    @JvmStatic
    fun hideViewsWithIgnoredVisibility(layout: ConstraintLayout, constraints: ConstraintSet) =
        layout.hideViewsWithIgnoredVisibility(constraints)

    @JvmStatic
    fun connectToParent(constraints: ConstraintSet, view: View) = constraints.connectToParent(view)
}
