package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.contests.SnsUserContest

/**
 * A view showing the user's place in one contest, with an animation that presents it.
 */
interface ContestPreviewView {

    val isAnimationRunning: Boolean

    fun setImageLoader(loader: SnsImageLoader)

    fun setAnimatorListener(listener: Animator.AnimatorListener)

    fun bind(item: SnsUserContest)

    fun getItem(): SnsUserContest?

    fun playAnimation()

    fun cancelAnimation()
}
