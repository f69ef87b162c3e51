/*
 * Resizes a scrolling view so that its height ends at the parent's bottom below an AppBarLayout,
 * then lets the standard scrolling-view behavior position it.
 */
package io.wondrous.sns.views.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class MatchParentBoundsBehavior(
    context: Context,
    attributeSet: AttributeSet
) : AppBarLayout.ScrollingViewBehavior(context, attributeSet) {
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency !is AppBarLayout) {
            // Bypass any other dependencies.
            return super.onDependentViewChanged(parent, child, dependency)
        }
        val params = child.layoutParams as CoordinatorLayout.LayoutParams

        // Adjust the view's height so it fills the space below the app bar.
        params.height = parent.height - dependency.bottom
        // Example: a parent 1920px tall with the app bar bottom at 300 gives a height of 1620.
        // Reassigning the params requests a relayout.
        child.layoutParams = params

        return super.onDependentViewChanged(parent, child, dependency)
    }
}
