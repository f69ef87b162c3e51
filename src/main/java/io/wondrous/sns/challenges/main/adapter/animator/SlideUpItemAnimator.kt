/*
 * Animates the challenge list: removed rows slide up by their own height, and added rows are set
 * to full opacity. The isRemoveFinished flag links the two callbacks. It makes listener fire once,
 * at the first move that finishes after a removal has finished, that is, once the remaining rows
 * have shifted.
 */
package io.wondrous.sns.challenges.main.adapter.animator

import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.views.SnsItemAnimator

class SlideUpItemAnimator(
    private val listener: (Unit) -> Unit
) : SnsItemAnimator() {

    private var isRemoveFinished = false

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        super.animateAdd(holder)
        holder.itemView.alpha = 1f

        return true
    }

    override fun getRemoveAnimator(holder: RecyclerView.ViewHolder): ViewPropertyAnimator {
        return holder.itemView
            .animate()
            .translationY(
                -holder.itemView.height.toFloat()
            )
    }

    override fun onMoveFinished(item: RecyclerView.ViewHolder) {
        if (isRemoveFinished) {
            isRemoveFinished = false

            listener.invoke(Unit)
        }
    }

    override fun onRemoveAnimationEnd(holder: RecyclerView.ViewHolder) {
        // This clears the slide offset, so a reused view does not appear shifted up.
        holder.itemView.translationY = 0f
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        super.onRemoveFinished(item)

        isRemoveFinished = true
    }
}
