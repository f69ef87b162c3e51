package io.wondrous.sns.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A [DefaultItemAnimator] whose removals play the animator of [getRemoveAnimator] (a fade out by
 * default); [onRemoveAnimationEnd] resets the view for reuse. Adds, moves and changes animate as in
 * the default animator.
 */
open class SnsItemAnimator : DefaultItemAnimator() {

    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()

    private val runningRemovals = mutableListOf<RecyclerView.ViewHolder>()

    /**
     * The animation of a removed item; its duration is set to [getRemoveDuration].
     */
    protected open fun getRemoveAnimator(holder: RecyclerView.ViewHolder): ViewPropertyAnimator =
        holder.itemView.animate().alpha(0f)

    /**
     * Called when a removal animation ended or was cancelled, to undo what it changed on the view.
     */
    protected open fun onRemoveAnimationEnd(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1f
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals += holder
        return true
    }

    override fun runPendingAnimations() {
        val removals = pendingRemovals.toList()
        pendingRemovals.clear()
        removals.forEach { startRemoval(it) }
        super.runPendingAnimations()
    }

    private fun startRemoval(holder: RecyclerView.ViewHolder) {
        val animator = getRemoveAnimator(holder)
        runningRemovals += holder
        animator.setDuration(removeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    finishRemoval(holder)
                }
            })
            .start()
    }

    private fun finishRemoval(holder: RecyclerView.ViewHolder) {
        if (!runningRemovals.remove(holder)) return
        onRemoveAnimationEnd(holder)
        dispatchRemoveFinished(holder)
        if (!isRunning) dispatchAnimationsFinished()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        if (pendingRemovals.remove(item)) {
            onRemoveAnimationEnd(item)
            dispatchRemoveFinished(item)
        }
        if (item in runningRemovals) {
            item.itemView.animate().cancel()
            finishRemoval(item)
        }
        super.endAnimation(item)
    }

    override fun endAnimations() {
        pendingRemovals.toList().forEach { endAnimation(it) }
        runningRemovals.toList().forEach { endAnimation(it) }
        super.endAnimations()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || runningRemovals.isNotEmpty() || super.isRunning()
}
