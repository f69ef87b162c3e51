/*
 * Base holder for join-style chat rows that plays a two-step entrance once per message. First the
 * message background slides in from the left edge of the screen. Then the confetti pattern drops
 * from above its resting spot with an overshoot. The hasAnimated flag is kept on the message
 * rather than on the holder, so rebinding or recycling a row does not replay the entrance.
 * Subclasses trigger it through the protected animateJoin.
 */
package io.wondrous.sns.livechat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator

import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.adapters.IAdapterCallback

import sns.core.R

import androidx.core.content.ContextCompat
import unnamed.DimensionUtils

open class AnimatedViewerJoinHolder<T : JoinChatMessage>(
    view: View,
    loader: SnsImageLoader,
    callback: IAdapterCallback<CharSequence>?
) : DecoratedParticipantViewHolder<T>(view, loader, callback) {

    companion object {
        /**
         * This is set on the AnimatorSet, which applies it to each child. With playSequentially
         * the whole entrance therefore runs for 2000 ms.
         */
        private const val ANIMATION_DURATION = 1000L
    }

    /**
     * Each animator pins its view to its own start value when it begins, and the pattern view is
     * also pinned before the set starts, so each view is placed before the first frame draws.
     */
    private fun startAnimation() {
        // The start offset is one full screen width to the left, so the message begins entirely
        // off screen. For example, a width of 1080 gives -1080.
        val translationX = -DimensionUtils.getScreenWidth().toFloat()
        // Part 1: message slides left to right
        val messageBgAnim = ObjectAnimator.ofFloat(messageBackgroundView, View.TRANSLATION_X, translationX, 0f)
        messageBgAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                messageBackgroundView.translationX = translationX
            }
        })
        messageBgAnim.interpolator = AccelerateDecelerateInterpolator()

        // Part 2: bg animates top slightly bouncing down
        val patternTranslationY = - ContextCompat.getDrawable(
            itemView.context,
            R.drawable.sns_ic_bc_confetti_lrg
        )!!.intrinsicHeight.toFloat()
        // The pattern runs from its drawable's intrinsic height above rest to 5 px below rest. The
        // overshoot interpolator carries it past that end before it settles, which produces the
        // bounce.
        val bgPatternAnim = ObjectAnimator.ofFloat(bgPatternView, View.TRANSLATION_Y, patternTranslationY, 5f)
        bgPatternAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                bgPatternView.translationY = patternTranslationY
            }
        })
        bgPatternAnim.interpolator = OvershootInterpolator()

        // Start both parts
        AnimatorSet().let {
            it.duration = ANIMATION_DURATION
            it.playSequentially(messageBgAnim, bgPatternAnim)
            bgPatternView.translationY = patternTranslationY
            it.start()
        }
    }

    /**
     * The message is marked after the animation starts, so each message animates at most once even
     * if it is bound again.
     */
    protected fun animateJoin(msg: T) {
        if (!msg.hasAnimated) {
            startAnimation()
            msg.hasAnimated = true
        }
    }
}
