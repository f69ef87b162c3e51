/*
 * Shows a reward prize with a pulsing claim button, then plays the claim sequence: the button
 * shrinks out in two stages, and the reward layout then scales in with confetti before the
 * listener is told it ended. All animators are built once in init and chain to each other through
 * end callbacks. bind starts either the button fade-in or, for auto-claim, the reward animation
 * directly. Each animator adds itself to animatorList when it starts, and onDetachedFromWindow
 * cancels everything in that list.
 */
package io.wondrous.sns.challenges.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AnimatorRes
import androidx.annotation.AttrRes
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

import com.airbnb.lottie.LottieAnimationView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.main.data.ClaimPrizeData
import io.wondrous.sns.theme.resolveAttribute

import sns.animation.interpolator.cubicBezierInterpolator
import sns.challenges.R

import unnamed.ViewVisibility

class ClaimPrizeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes
        defStyleAttr: Int = R.attr.snsClaimPrizeViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * onClaimPrizeClicked fires once per accepted tap, before the shrink-out starts;
     * onRewardAnimationEnd fires after the reward views are hidden.
     */
    interface Listener {
        fun onClaimPrizeClicked()
        fun onRewardAnimationEnd()
    }

    private val rewardLayout: LinearLayout
    private val rewardQuantityView: TextView
    private val rewardImageView: ImageView
    private val rewardConfettiView: LottieAnimationView
    private val claimButton: View
    private val claimButtonPulseAnimator: Animator
    private val claimButtonOutAnimator: AnimatorSet
    private val rewardAnimator: Animator

    /**
     * When this is null, both events are dropped.
     */
    var listener: Listener? = null

    /**
     * This is a gate set by setClaimEnabled, separate from the button's own enabled state, which
     * the animations toggle.
     */
    private var isClaimEnabled = true
    /**
     * Started animators are collected here so that detaching can stop them all.
     */
    private val animatorList = ArrayList<Animator>()
    /**
     * Holds the two halves of the pulse loop; a claim pauses them and the fade-in resumes them.
     */
    private val claimButtonPulseSets = ArrayList<Animator>()

    init {
        // Inflates with the style that defStyleAttr resolves to, so the layout takes the themed
        // values.
        val resolvedContext = ContextThemeWrapper(context, context.resolveAttribute(defStyleAttr))
        View.inflate(resolvedContext, R.layout.sns_claim_prize_view, this)
        rewardLayout = findViewById(R.id.claim_prize_view_reward_layout)
        rewardQuantityView = findViewById(R.id.claim_prize_view_reward_quantity)
        rewardImageView = findViewById(R.id.claim_prize_view_reward_image)
        rewardConfettiView = findViewById(R.id.claim_prize_view_reward_confetti)
        claimButton = findViewById(R.id.claim_prize_view_claim)
        // The views must be found before this point, because the animators target claimButton and
        // rewardLayout; building the pulse also starts its loop.
        claimButtonPulseAnimator = getClaimButtonPulseAnimator()
        claimButtonOutAnimator = getClaimButtonOutAnimationSet()
        rewardAnimator = getRewardAnimator()
        // Disabling the view blocks repeat taps, and performClick (claim) checks it too, since
        // performClick reaches a disabled view. It is only re-enabled when the fade-in from the
        // pulse animator ends.
        claimButton.setOnClickListener {
            if (isClaimEnabled && it.isEnabled) {
                it.isEnabled = false
                listener?.onClaimPrizeClicked()
                // The pulse pauses, so the shrink-out alone drives the button's scale.
                claimButtonPulseSets.forEach { set -> set.pause() }
                claimButtonOutAnimator.start()
            }
        }
    }

    /**
     * Scales the button from 1 to 0.5 over 170 ms, then from 0.5 to 0 over another 170 ms on a
     * steeper curve. The end of the second half starts the reward sequence.
     */
    private fun getClaimButtonOutAnimationSet(): AnimatorSet {
        val xScale1 = ObjectAnimator.ofFloat(claimButton, "scaleX", 1f, .5f).cubicBezierInterpolator(.33f, 0f, .67f, .1f)
        val xScale2 = ObjectAnimator.ofFloat(claimButton, "scaleX", .5f, 0f).cubicBezierInterpolator(.88f, .22f, .83f, .83f)
        val yScale1 = ObjectAnimator.ofFloat(claimButton, "scaleY", 1f, .5f).cubicBezierInterpolator(.33f, 0f, .67f, .1f)
        val yScale2 = ObjectAnimator.ofFloat(claimButton, "scaleY", .5f, 0f).cubicBezierInterpolator(.88f, .22f, .83f, .83f)
        val secondHalf = AnimatorSet().apply {
            doOnStart { animatorList.add(it) }
            duration = 170
            playTogether(
                    xScale2,
                    yScale2
            )
            doOnEnd { playPostClaimButtonClickAnimation() }
        }
        return AnimatorSet().apply {
            doOnStart { animatorList.add(it) }
            duration = 170
            playTogether(
                    xScale1,
                    yScale1
            )
            doOnEnd { secondHalf.start() }
        }
    }

    /**
     * Returns only the 500 ms fade-in that re-enables the button. The 1 to 1.1 to 1 pulse (660 ms
     * per cycle) runs on its own, after a 170 ms delay; a claim pauses it and the next fade-in
     * resumes it.
     */
    private fun getClaimButtonPulseAnimator(): Animator {
        // Together with decrementSet, this grows the button to 1.1 and back over 330 ms each, for
        // 660 ms per cycle.
        val incrementSet = AnimatorSet().apply {
            doOnStart { animatorList.add(it) }
            duration = 330
            playTogether(
                    ObjectAnimator.ofFloat(claimButton, "scaleX", 1f, 1.1f).cubicBezierInterpolator(0.62f, 0f, .43f, .1f),
                    ObjectAnimator.ofFloat(claimButton, "scaleY", 1f, 1.1f).cubicBezierInterpolator(0.62f, 0f, .43f, .1f)
            )
        }
        val decrementSet = AnimatorSet().apply {
            doOnStart { animatorList.add(it) }
            duration = 330
            playTogether(
                    ObjectAnimator.ofFloat(claimButton, "scaleX", 1.1f, 1f).cubicBezierInterpolator(.29f, .02f, .67f, .1f),
                    ObjectAnimator.ofFloat(claimButton, "scaleY", 1.1f, 1f).cubicBezierInterpolator(.29f, .02f, .67f, .1f)
            )
        }
        // Each half starts the other when it ends, so the pulse keeps looping
        incrementSet.doOnEnd { decrementSet.start() }
        decrementSet.doOnEnd { incrementSet.start() }
        claimButtonPulseSets.addAll(listOf(incrementSet, decrementSet))
        // Because the pulse is paused after a claim and nothing else calls this fade-in, the
        // button only becomes enabled again when bind starts it once more.
        val alpha = loadAnimator(android.R.animator.fade_in).apply {
            doOnStart {
                animatorList.add(it)
                claimButtonPulseSets.forEach { set -> set.resume() }
            }
            setTarget(claimButton)
            duration = 500
            doOnEnd { claimButton.isEnabled = true }
        }
        // The loop starts at construction, whether or not bind is ever called.
        incrementSet.startDelay = 170
        incrementSet.start()
        return alpha
    }

    /**
     * On start, hides the button, collapses the reward layout to scale 0 and shows it with the
     * confetti, so the resource animator grows it from nothing. On end, it hides both views and
     * notifies the listener.
     */
    private fun getRewardAnimator(): Animator {
        val anim = loadAnimator(R.animator.sns_claim_prize_reward).apply {
            setTarget(rewardLayout)
            val set = this
            doOnStart {
                animatorList.add(set)
                claimButton.alpha = 0f
                rewardLayout.scaleX = 0f
                rewardLayout.scaleY = 0f
                ViewVisibility.setVisible(true, rewardLayout, rewardConfettiView)
            }
            doOnEnd {
                // INVISIBLE keeps the reward layout's space, while GONE removes the confetti view
                // from layout.
                rewardLayout.visibility = View.INVISIBLE
                rewardConfettiView.visibility = View.GONE
                listener?.onRewardAnimationEnd()
            }
        }
        return anim
    }

    private fun loadAnimator(@AnimatorRes animatorRes: Int): Animator {
        return AnimatorInflater.loadAnimator(context, animatorRes)
    }

    /**
     * This path is shared by the end of the shrink-out and by auto-claim in bind.
     */
    private fun playPostClaimButtonClickAnimation() {
        claimButton.alpha = 0f
        rewardAnimator.start()
        rewardConfettiView.playAnimation()
    }

    fun bind(data: ClaimPrizeData, imageLoader: SnsImageLoader) {
        // A vault gift shows a plain plus label instead of the reward quantity.
        rewardQuantityView.text =
                if (data.isVaultGift) resources.getString(R.string.sns_challenges_reward_plus)
                else resources.getString(R.string.sns_challenges_reward_quantity, data.reward)
        imageLoader.loadImage(data.rewardImageUrl, rewardImageView)
        // Auto-claim skips the button entirely and goes straight to the reward animation.
        if (data.isAutoClaim) {
            playPostClaimButtonClickAnimation()
        } else {
            claimButtonPulseAnimator.start()
        }
    }

    fun claim() {
        // This runs the same click listener, so both the isClaimEnabled and isEnabled checks still
        // apply.
        claimButton.performClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel, because cancel still calls end callbacks that would
        // otherwise start the next animator or notify the listener.
        animatorList.forEach {
            it.removeAllListeners()
            it.cancel()
        }
    }

    /**
     * This only gates new claims; it changes no visuals and leaves running animations alone.
     */
    fun setClaimEnabled(enabled: Boolean) {
        isClaimEnabled = enabled
    }
}
