/*
 * Defines a RecyclerView item animator that moves a removed item down by its own height while
 * fading it out. It raises an added item from a configurable offset and alpha to its place at full
 * opacity. Each with* method returns the same instance so that settings can be chained. The values
 * they set are read each time an add or remove starts. The add delay falls back to the base class
 * unless one has been set.
 */
package sns.animation.animators

import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import sns.experimental.SnsInternal

@SnsInternal
class SlideUpInAnimator : BaseItemAnimator {
    /**
     * Multiplies the item height to get the start offset for adds: 1 starts a full height below
     * the slot, 0.5 half a height.
     */
    private var mInitialYFactor = 1f
    private var mInitialAlpha = 0f
    /**
     * Long.MIN_VALUE marks that no custom delay has been set, so getAddDelay falls back to the
     * inherited value.
     */
    private var mAddDelay = Long.MIN_VALUE

    constructor() : super() {}
    constructor(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()
        // Drops the item by its own height and fades it to transparent in the same animation.
        animation.translationY(holder.itemView.height.toFloat())
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Example: a 200px-tall item with the defaults starts 200px below its slot at alpha 0.
        ViewCompat.setTranslationY(holder.itemView, mInitialYFactor * holder.itemView.height)
        ViewCompat.setAlpha(holder.itemView, mInitialAlpha)
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()
        animation.translationY(0f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(animation.interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun getAddDelay(holder: RecyclerView.ViewHolder): Long {
        // Any value set through withAddDelay, including 0, replaces the per-holder delay from the
        // base class.
        return if (mAddDelay == Long.MIN_VALUE) {
            super.getAddDelay(holder)
        } else mAddDelay
    }

    /**
     * Sets the added delay of the animation to be something other than the default.
     */
    fun withAddDelay(addDelay: Int): SlideUpInAnimator {
        // Widened from Int, so the Long.MIN_VALUE marker can never come from this setter.
        mAddDelay = addDelay.toLong()
        return this
    }

    fun withInitialYFactor(factor: Float): SlideUpInAnimator {
        mInitialYFactor = factor
        return this
    }

    fun withInitialAlpha(alpha: Float): SlideUpInAnimator {
        mInitialAlpha = alpha
        return this
    }

    /**
     * Both duration setters write to the inherited durations; no remove duration setter is offered
     * here.
     */
    fun withAddDuration(duration: Long): SlideUpInAnimator {
        super.setAddDuration(duration)
        return this
    }

    fun withMoveDuration(duration: Long): SlideUpInAnimator {
        super.setMoveDuration(duration)
        return this
    }
}
