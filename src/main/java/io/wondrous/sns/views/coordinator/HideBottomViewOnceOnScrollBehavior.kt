package io.wondrous.sns.views.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * Behavior to hide the bottom view on scroll and keep it hidden afterwards.
 */
class HideBottomViewOnceOnScrollBehavior(context: Context, attributeSet: AttributeSet)
    : HideBottomViewOnScrollBehavior<View>(context, attributeSet) {
    // Instead of sliding the view back up, hide it for good.
    override fun slideUp(child: View) {
        // The running animation is cleared first, then the view is set to GONE so scrolling never
        // brings it back.
        child.clearAnimation()
        child.visibility = View.GONE
    }
}
