/*
 * Maps a 0..1 progress to the view's horizontal translation: 0 shifts it left by its own width, 1
 * shifts it right by the parent's width; get inverts set.
 */
package io.wondrous.sns.broadcast.contest.anim

import android.util.Property
import android.view.View
import android.view.ViewGroup

class TranslateLeftRightProperty : Property<View, Float>(Float::class.java, "translateFromLeftToRight") {

    private fun View.parent() = parent as ViewGroup

    override fun get(view: View): Float {
        return view.run { (translationX + measuredWidth) / (parent().measuredWidth + measuredWidth) }
    }

    override fun set(view: View, value: Float) {
        view.run {
            // Example: parent 1000, view 200, value 0.5 gives 1200 × 0.5 − 200 = 400.
            translationX = (parent().measuredWidth + measuredWidth) * value - measuredWidth
        }
    }
}
