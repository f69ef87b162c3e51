/*
 * Defines a RecyclerView item animator that slides removed items off to the left and brings added
 * items in from the left to their resting place. The distance in both directions is the width of
 * the item's root view. preAnimateAddImpl parks an added item off-screen so that animateAddImpl
 * can move it to zero translation. Duration and delay come from the base class.
 */
package sns.animation.animators

import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView

import sns.experimental.SnsInternal

/**
 * Animates items being inserted or removed by sliding them in from, and out to, the left.
 */
@SnsInternal
open class SlideInLeftAnimator : BaseItemAnimator {
    constructor() : super() {}
    /**
     * Stores the given interpolator in the inherited interpolator property.
     */
    constructor(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()
        // Uses the root view's width rather than the item's, so even a narrow item clears the
        // visible area; the width is read when the removal starts.
        animation.translationX(-holder.itemView.getRootView().getWidth().toFloat())
            .setDuration(removeDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Example: with a 1080px-wide root view, the item starts at translationX -1080 and
        // animateAddImpl later moves it to 0.
        holder.itemView.translationX = -holder.itemView.getRootView().getWidth().toFloat()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()
        animation.translationX(0f)
            .setDuration(addDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }
}
