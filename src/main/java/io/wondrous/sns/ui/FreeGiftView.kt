/*
 * Side-menu view that shows a free-gift image loaded from a URL and animates it. show() cancels
 * running animations, makes the view visible for a non-empty URL, loads the bitmap asynchronously
 * and posts it to the view's thread, then runs a 300 ms grow-and-fade-in whose end starts a
 * bounce. The bounce restarts itself from its end listener for as long as animatorBounce is set.
 * removeAnimationsListeners, called from show and on detach, clears that field first so that
 * cancelling stops the loop.
 */
package io.wondrous.sns.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation

import io.wondrous.sns.SnsImageLoader

import sns.core.R
import sns.live.view.SideMenuView

import unnamed.Animations

class FreeGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SideMenuView(context, attrs, defStyleAttr) {

    private var animatorBounce: ObjectAnimator? = null
    private var animSetGrowFadeIn: AnimationSet? = null

    init {
        textView.setText(R.string.sns_live_gifts_free)
    }

    private fun removeAnimationsListeners() {
        // The field is nulled before cancel because cancel also fires onAnimationEnd, and that
        // listener restarts through animatorBounce, so a field that is still set would start the
        // bounce again.
        val bounce = animatorBounce
        animatorBounce = null
        bounce?.cancel()
        bounce?.removeAllListeners()
        animSetGrowFadeIn?.setAnimationListener(null)
        animSetGrowFadeIn?.cancel()
    }

    private fun scaleUpFadeIn() {
        animSetGrowFadeIn = AnimationSet(true).apply {
            addAnimation(AlphaAnimation(0.0f, 1.0f))
            addAnimation(ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f))
            duration = 300
            setAnimationListener(object : Animations.SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    startBouncing()
                }
            })
        }
        imageView.startAnimation(animSetGrowFadeIn)
    }

    private fun startBouncing() {
        val transY = imageView.translationY
        // After a 600 ms delay, the image moves up 25 px and back over 1000 ms with bounce easing;
        // from translationY 0 it goes 0 to -25 to 0.
        animatorBounce = ObjectAnimator.ofFloat(imageView, "translationY", transY, transY - 25, transY).apply {
            interpolator = BounceInterpolator()
            startDelay = 600
            duration = 1000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    animatorBounce?.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    // This restores the starting offset so that a bounce cancelled midway does not
                    // leave the image displaced.
                    imageView.translationY = transY
                }

                override fun onAnimationStart(animation: Animator) {}
            })
        }
        animatorBounce?.start()
    }

    val isDisplayingGift: Boolean
        get() = imageView.drawable != null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAnimationsListeners()
    }

    fun show(url: String?, imageLoader: SnsImageLoader) {
        removeAnimationsListeners()
        // A null or empty URL leaves the visibility and image unchanged, though earlier animations
        // have already been cancelled.
        if (!url.isNullOrEmpty()) {
            visibility = View.VISIBLE
            imageLoader.getBitmapAsync(url) { bitmap -> post {
                imageView.setImageBitmap(bitmap)
                scaleUpFadeIn()
            } }
        }
    }
}
