/*
 * Plays a three-stage animation on one TextView with a fixed text. First the text fades and scales
 * in, then it dips briefly to 5 dp, then it rises to endTranslationY while fading and shrinking.
 * start sets the text, launches the fade-in set and marks the helper running. The end listener of
 * each stage starts the next stage only while isRunning is still true, and the last stage reports
 * to the TimerListener. stop clears the flag before cancelling the stored animators, so no later
 * stage is started after a stop.
 */
package io.wondrous.sns.views.timer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import unnamed.DimensionUtils

class CountdownTimerHelper(
    val view: TextView,
    private val text: String,
    private val startTranslationY: Float,
    private val endTranslationY: Float,
    private val timerListener: TimerListener
) {

    companion object {
        /**
         * Durations in milliseconds: an 80 ms dip between an 800 ms entrance and an 800 ms exit.
         */
        private const val SQUAT_ANIMATION_DURATION = 80L
        private const val FADE_IN_ANIMATION_DURATION = 800L
        private const val FADE_OUT_ANIMATION_DURATION = 800L
    }

    /**
     * Checked by every stage's end listener; cleared only by stop.
     */
    private var isRunning = false
    /**
     * Holds the dip animator, which starts as soon as it is built, so stop can cancel it mid-dip.
     */
    private var translateDone: ValueAnimator? = null
    private var fadeIn: AnimatorSet? = null
    private var fadeOut: AnimatorSet? = null

    interface TimerListener {
        fun onAnimationEnd(timer: CountdownTimerHelper)
    }

    private fun fadeInAnimation(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                view.alpha = (it.animatedValue as Float)
            }
        }
    }

    private fun fadeOutAnimation(): ValueAnimator {
        return ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                view.alpha = (it.animatedValue as Float)
            }
        }
    }

    private fun playTranslateUpAnimation() {
        // The set's duration and interpolator override those of its three children, so all of them
        // run for 800 ms and speed up toward the end.
        fadeOut = AnimatorSet().apply {
            duration = FADE_OUT_ANIMATION_DURATION
            this.playTogether(
                translateUpAnimation(),
                fadeOutAnimation(),
                scaleOutAnimation()
            )
            this.interpolator = AccelerateInterpolator()
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // After stop the listener is not notified, so the owner must remove the view
                    // itself.
                    if (this@CountdownTimerHelper.isRunning) {
                        timerListener.onAnimationEnd(this@CountdownTimerHelper)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            start()
        }
    }

    private fun scaleOutAnimation(): ValueAnimator {
        return ValueAnimator.ofFloat(1f, 0.2f).apply {
            addUpdateListener {
                view.scaleX = (it.animatedValue as Float)
                view.scaleY = (it.animatedValue as Float)
            }
            // With the set's 800 ms duration, the shrink runs from 20 ms to 820 ms, ending just
            // after the rise and fade.
            startDelay = 20L
        }
    }

    /**
     * The dp value is converted to pixels for this view's screen density; the animator starts
     * inside apply, before it is returned.
     */
    private fun translateDownAnimation() = ValueAnimator.ofFloat(startTranslationY, DimensionUtils.dpToPx(view.context, 5).toFloat()).apply {
        addUpdateListener {
            view.translationY = (it.animatedValue as Float)
        }
        addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (this@CountdownTimerHelper.isRunning) {
                    playTranslateUpAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        duration = SQUAT_ANIMATION_DURATION
        start()
    }

    /**
     * The start value is read when the exit set is built, which is after the dip, so the rise
     * begins from the dipped position and not from startTranslationY.
     */
    private fun translateUpAnimation() = ValueAnimator.ofFloat(view.translationY, endTranslationY).apply {
        addUpdateListener {
            view.translationY = (it.animatedValue as Float)
        }
    }

    private fun scaleInAnimation():ValueAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
        addUpdateListener {
            (it.animatedValue as Float).let { animatedValue ->
                view.scaleX = animatedValue
                view.scaleY = animatedValue
            }
        }
    }

    fun start(delay: Long = 0L) {
        view.text = text
        AnimatorSet().apply {
            playTogether(scaleInAnimation(), fadeInAnimation())

            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The view is shown only when the set starts and at alpha 0, so it never
                    // appears at full opacity before the fade-in.
                    view.alpha = 0f
                    view.visibility = View.VISIBLE
                }
            })

            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Android's cancel also triggers onAnimationEnd; this check keeps a stopped
                    // helper from moving on to the dip.
                    if (this@CountdownTimerHelper.isRunning) {
                        translateDone = translateDownAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })

            startDelay = delay
            duration = FADE_IN_ANIMATION_DURATION
            start()
            fadeIn = this
            // Set after start() is called; the end listener runs only after the 800 ms duration
            // plus any delay, so the flag is already true by then.
            this@CountdownTimerHelper.isRunning = true
        }
    }

    fun stop() {
        // Must come before the cancels, because each cancel fires an end callback that checks this
        // flag.
        isRunning = false
        fadeOut?.cancel()
        fadeIn?.cancel()
        translateDone?.cancel()
    }
}
