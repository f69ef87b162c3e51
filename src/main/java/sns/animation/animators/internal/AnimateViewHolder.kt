package sns.animation.animators.internal

import android.animation.Animator

import androidx.recyclerview.widget.RecyclerView

import sns.experimental.SnsInternal

/**
 * This lets a ViewHolder supply its own add and remove animations. Each pre method prepares the
 * state its animate counterpart starts from, and the listener is passed in for the running
 * animation.
 */
@SnsInternal
interface AnimateViewHolder {
    /**
     * If you want to use your own animations in this library, implement this method.
     *
     * @param holder a ViewHolder
     */
    fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder)

    /**
     * If you want to use your own animations in this library, implement this method.
     *
     * @param holder a ViewHolder
     */
    fun preAnimateAddImpl(holder: RecyclerView.ViewHolder)

    /**
     * If you want to use your own remove animations in this library, implement this method.
     *
     * @param holder   a ViewHolder
     * @param listener animator listener
     */
    fun animateRemoveImpl(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)

    /**
     * If you want to use your own add animations in this library, implement this method.
     *
     * @param holder   a ViewHolder
     * @param listener animator listener
     */
    fun animateAddImpl(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
