/*
 * Shows a goal-completed overlay: a Lottie animation plays while the content panel slides up and
 * fades in, and when the animation ends or is cancelled the panel slides down and fades out, the
 * animation view is set to GONE and the returned Completable completes. Nothing happens until the
 * Completable is subscribed, because setting the text and starting playback both run inside
 * Completable.create.
 */
package io.wondrous.sns.ui.views.goals

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import io.wondrous.sns.util.extensions.inflate

import sns.core.R

import unnamed.ViewVisibility
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class GoalCompletedView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    private val contentView: LinearLayout
    private val goalTextView: TextView
    private val goalAnimationView: LottieAnimationView

    init {
        inflate(R.layout.sns_goals_completed_overlay, true)
        contentView = findViewById(R.id.sns_goal_content)
        goalTextView = findViewById(R.id.sns_goal_completed_text)
        goalAnimationView = findViewById(R.id.sns_goal_complete_animation)
    }

    /**
     * Each subscription sets the text and starts a new play with its own listener and emitter, so
     * subscribing twice plays the animation twice.
     */
    fun showGoalCompleted(challengeText: String): Completable {
        return Completable.create { emitter ->
            goalTextView.text = challengeText
            playAnimation(emitter)
        }
    }

    private fun playAnimation(emitter: CompletableEmitter) {
        goalAnimationView.visibility = View.VISIBLE
        goalAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
           override fun onAnimationStart(animation: Animator) {
                slideUpFadeIn(contentView)
            }

            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself so a later play cannot complete this emitter again
                // or repeat the slide-out.
                goalAnimationView.removeAnimatorListener(this)
                slideDownFadeOut(contentView)
                goalAnimationView.visibility = View.GONE
                emitter.onComplete()
            }

            // The cancel path repeats the end path so that subscribers still get onComplete and
            // the panel is still hidden when playback is cut short.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                goalAnimationView.removeAnimatorListener(this)
                slideDownFadeOut(contentView)
                goalAnimationView.visibility = View.GONE
                emitter.onComplete()
            }
        })
        goalAnimationView.playAnimation()
    }

    private fun slideDownFadeOut(target: View) {
        // The view is reset to its fully shown position first, so the fade-out always starts from
        // visible, even if the slide-in had not finished.
        target.alpha = 1f
        target.translationY = 0f
        target.animate()
            .setDuration(target.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .alpha(0f)
            .translationY(target.height.toFloat())
            .withEndAction {
                // The content and the overlay are hidden only after the fade-out finishes, so the
                // exit animation stays visible.
                target.visibility = View.GONE
                ViewVisibility.hide(this@GoalCompletedView)
            }
            .start()
    }

    private fun slideUpFadeIn(target: View) {
        target.alpha = 0f
        // The panel starts one view height below its place; for a panel 120 px tall it rises from
        // +120 to 0, and at height 0 (not yet laid out) it only fades.
        target.translationY = target.height.toFloat()
        target.visibility = View.VISIBLE
        target.animate()
            .setDuration(target.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            .alpha(1f)
            .translationY(0f)
            .start()
    }
}
