/*
 * Shows one challenge as a card with a title, remaining or completed time, a reward image and
 * quantity, and a progress bar scaled to 0..100. bind chooses a branch from the challenge status.
 * ACTIVE and COMPLETED fill in the info and then either set the progress directly or animate it.
 * CLAIMED swaps in a completed icon and hides the progress parts. When an animated bar lands on
 * 100, a chain of effects runs: a color change (or the activated state), then an alpha blink, then
 * the sparkles play, and the listener is notified. Colors read from the style at construction are
 * shared by these animations and by resetToDefaultState, which puts the card back to its starting
 * look so it can be bound again.
 */
package io.wondrous.sns.challenges.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AnimatorRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.android.ui.TooltipHelper
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.main.data.DisplayMode
import io.wondrous.sns.challenges.utils.Utils
import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.challenges.progress.ChallengeStatus
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.util.toSuffix
import io.wondrous.sns.util.extensions.setProgress
import it.sephiroth.android.library.tooltip.Tooltip
import kotlin.math.abs
import kotlin.math.round
import sns.challenges.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.OneShotPreDrawListener
import unnamed.ViewVisibility

/**
 * defStyleAttr is resolved to a style resource, which both themes the inflated layout and supplies
 * every styled color read in init.
 */
class ChallengeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsChallengeViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val REWARD_TOOLTIP_CLOSE_DURATION = 3_000L
        /**
         * A completed challenge first appears at 75% for the current user, so the animation can
         * run from 75% up to 100%. For example, completionAmount 200 starts at 150.
         */
        private const val INITIAL_COMPLETED_PROGRESS_MULTIPLIER = 0.75f
        /**
         * The progress bar's maximum; challenge amounts are rescaled to this 0..100 range.
         */
        private const val COMPLETION_AMOUNT_FOR_PROGRESS = 100f
        /**
         * Delay in milliseconds, shared by the progress animator and the time fade so that both
         * start together.
         */
        private const val PROGRESS_START_DELAY = 300L
    }

    private val challengeViewRoot: View
    private val titleView: TextView
    private val remainingTimeView: TextView
    private val completeTimeView: TextView
    internal val rewardImageView: ImageView
    private val rewardQuantityView: TextView
    private val progressView: TextView
    private val progressBar: ProgressBar
    private val sparklesLeftView: LottieAnimationView
    private val sparklesRightView: LottieAnimationView
    /**
     * Notified from animateProgress when an animated value reaches exactly 100.
     */
    var listener: Listener? = null

    /**
     * This default is replaced in init if the resolved style sets tooltipStyle.
     */
    private var tooltipStyleId = R.style.Sns_Challenges_ChallengeView_RewardTooltipStyle
    /**
     * Overwritten in init with the theme's colorOnSurface, with 0 passed as the fallback; it is
     * applied to the tooltip text before the tooltip is drawn.
     */
    @ColorInt internal var tooltipTextColor = Color.WHITE

    /**
     * These color resources are only defaults; each one is replaced in init when the resolved
     * style defines the matching attribute.
     */
    @ColorInt private var progressBarStartColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_start_color)
    @ColorInt private var progressBarEndColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_end_color)
    @ColorInt private var progressBarCompletedStartColor =
        ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_start_color_completed)
    @ColorInt private var progressBarCompletedEndColor =
        ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_end_color_completed)
    @ColorInt private var progressBarBackgroundColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_background_color_light)
    @ColorInt private var progressBarStrokeColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_stroke_color_light)
    @ColorInt private var progressBarCompletedBackgroundColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_background_color_light)
    @ColorInt private var progressBarCompletedStrokeColor = ContextCompat.getColor(context, R.color.sns_challenges_progress_bar_stroke_color_light)

    init {
        val themedRes = context.resolveAttribute(defStyleAttr)
        // Inflation has to come first, because every findViewById below depends on the layout
        // being attached to this view.
        View.inflate(ContextThemeWrapper(context, themedRes), R.layout.sns_challenge_view, this)

        // The colors are read from the resolved style resource, not from attrs, so attributes
        // written on the view tag in XML are not consulted here.
        val array = context.obtainStyledAttributes(themedRes, R.styleable.ChallengeView)

        progressBarStartColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarStartColor, progressBarStartColor)
        progressBarEndColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarEndColor, progressBarEndColor)
        progressBarCompletedStartColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarCompletedStartColor, progressBarCompletedStartColor)
        progressBarCompletedEndColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarCompletedEndColor, progressBarCompletedEndColor)
        progressBarBackgroundColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarBackgroundColor, progressBarBackgroundColor)
        progressBarStrokeColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarStrokeColor, progressBarStrokeColor)
        progressBarCompletedBackgroundColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarCompletedBackgroundColor, progressBarCompletedBackgroundColor)
        progressBarCompletedStrokeColor =
            array.getColor(R.styleable.ChallengeView_snsProgressBarCompletedStrokeColor, progressBarCompletedStrokeColor)

        tooltipStyleId = array.getResourceId(R.styleable.ChallengeView_tooltipStyle, tooltipStyleId)
        // The TypedArray is recycled once all the values are copied into the fields, and it is not
        // read again.
        array.recycle()

        tooltipTextColor = context.resolveColor(com.google.android.material.R.attr.colorOnSurface, 0)

        challengeViewRoot = findViewById(R.id.challenge_view_root)
        titleView = findViewById(R.id.challenge_view_title)
        remainingTimeView = findViewById(R.id.challenge_view_remaining_time)
        completeTimeView = findViewById(R.id.challenge_view_complete)
        rewardImageView = findViewById(R.id.challenge_view_reward_image)
        rewardQuantityView = findViewById(R.id.challenge_view_reward_quantity)
        progressView = findViewById(R.id.challenge_view_progress)
        // The progress bar gets rounded, clipped corners and an elevation, and the two sparkle
        // views below get the same elevation so they sit on the same z level as the bar.
        progressBar = findViewById<ProgressBar>(R.id.challenge_view_progress_bar).apply {
            applyRoundedElevationInternal(R.dimen.sns_challenges_progress_bar_corner_radius, R.dimen.sns_challenges_progress_bar_elevation)
        }
        sparklesLeftView = findViewById<LottieAnimationView>(R.id.challenge_view_sparkles_left).apply {
            setElevationInternal(R.dimen.sns_challenges_progress_bar_elevation)
        }
        sparklesRightView = findViewById<LottieAnimationView>(R.id.challenge_view_sparkles_right).apply {
            setElevationInternal(R.dimen.sns_challenges_progress_bar_elevation)
        }

        // This has to run after progressBar is assigned; it styles only the stroke and background
        // layers.
        setProgressBarColors()
        rewardQuantityView.applyRoundedElevationInternal(R.dimen.sns_challenges_reward_quantity_corner_radius, R.dimen.sns_challenges_reward_quantity_elevation)
    }

    /**
     * Gives the whole card a rounded, clipped outline and either sets its elevation or animates it
     * up from 0 over 500 ms.
     */
    fun applyElevation(@DimenRes elevation: Int = R.dimen.sns_challenge_view_elevation, animate: Boolean = false) {
        applyRoundedElevationInternal(R.dimen.sns_challenge_view_corner_radius, elevation, animate)
    }

    /**
     * The status picks a branch. Any other status returns before the tooltip wiring, so no click
     * listener is added in that case.
     */
    fun bind(
        challenge: Challenge,
        status: ChallengeStatus,
        imageLoader: SnsImageLoader,
        previousAmount: Float = 0f,
        currentAmount: Float = 0f,
        animate: Boolean = false,
        displayMode: DisplayMode = DisplayMode.CURRENT_USER,
        tooltipHelper: TooltipHelper? = null,
        tooltipId: Int? = null
    ) {
        val completionAmount = challenge.completionAmount.toFloat()
        when (status) {
            ChallengeStatus.ACTIVE -> {
                bindInfo(challenge, displayMode, imageLoader)
                if (animate) {
                    animateProgress(previousAmount, currentAmount, completionAmount)
                } else {
                    bindProgress(currentAmount, completionAmount, displayMode)
                }
            }
            ChallengeStatus.COMPLETED -> {
                bindInfo(challenge, displayMode, imageLoader)
                // The current user sees 75% of the total, while another user sees the full amount.
                // For completionAmount 40, that is 30 (bar 75) versus 40 (bar 100, and
                // bindProgress shows the completed string).
                val initialProgress =
                    completionAmount * if (displayMode == DisplayMode.CURRENT_USER) INITIAL_COMPLETED_PROGRESS_MULTIPLIER else 1f
                if (animate) {
                    // The animated path always starts at 75%, whatever the displayMode, and also
                    // cross-fades the remaining time to the completed time.
                    animateProgress(completionAmount * INITIAL_COMPLETED_PROGRESS_MULTIPLIER, completionAmount, completionAmount)
                    startRemainingTimeAlphaAnimation()
                } else {
                    bindProgress(initialProgress, completionAmount, displayMode)
                }
            }
            ChallengeStatus.CLAIMED -> {
                bindInfoForClaimedChallenge(challenge)
            }
            else -> return
        }

        val prizeName = challenge.prizeName
        // The reward image only becomes a tooltip trigger when the prize name, the helper and the
        // id are all present.
        if (prizeName != null && tooltipHelper != null && tooltipId != null) {
            // toInt truncates, so an amount of 12.9 shows as 12 in the tooltip.
            val prizeAmount = challenge.exchangeValue.amount.toInt()
            val prizeText = context.getString(R.string.sns_challenges_reward_tooltip, prizeName, prizeAmount)
            rewardImageView.setOnClickListener {
                showRewardTooltip(tooltipHelper, tooltipId, prizeText)
            }
        }
    }

    /**
     * Animates the bar and its text from previousAmount to currentAmount, both given in challenge
     * units.
     */
    private fun animateProgress(
        previousAmount: Float,
        currentAmount: Float,
        completionAmount: Float
    ) {
        // scales challenge amounts to the 0..100 range of the progress bar
        val converter = COMPLETION_AMOUNT_FOR_PROGRESS / completionAmount

        // Example: with completionAmount 40, the converter is 2.5, so previous 10 and current 30
        // become 25 and 75.
        val startProgress = round(previousAmount * converter)
        val endProgress = round(currentAmount * converter)

        // The text starts at the exact previous amount before the delayed animation begins, so
        // nothing jumps during the 300 ms wait.
        progressView.text = getFormattedProgressText(previousAmount, completionAmount)
        progressBar.setProgress(startProgress, 0, COMPLETION_AMOUNT_FOR_PROGRESS, false)
        ValueAnimator.ofFloat(startProgress, endProgress).apply {
            startDelay = PROGRESS_START_DELAY
            duration = 350L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                progressBar.progress = animatedValue.toInt()
                // Dividing by the converter maps the bar value back to challenge units; bar value
                // 50 with converter 2.5 shows 20.
                progressView.text = getFormattedProgressText(animatedValue / converter, completionAmount)
                // The final frame reports the end value exactly, so this fires only when
                // endProgress is 100. For example, current 39.9 of 40 gives round(99.75) = 100,
                // while 39 of 40 gives 98 and never triggers it.
                if (animatedValue == 100f) {
                    startProgressColorAnimation()
                    listener?.onProgressAnimationEnd()
                }
            }
        }.start()
    }

    /**
     * Fills the shared fields for the ACTIVE and COMPLETED states; what is visible depends on
     * whose challenge is shown.
     */
    private fun bindInfo(
        challenge: Challenge,
        displayMode: DisplayMode,
        imageLoader: SnsImageLoader
    ) {
        titleView.text = challenge.name
        remainingTimeView.text = Utils.formatTime(context, challenge.endTimeMills)
        if (displayMode == DisplayMode.CURRENT_USER) {
            // Onboarding challenges hide the countdown. The quantity is hidden when the amount
            // truncates to 0, as 0.5 does.
            remainingTimeView.visibility = if (!challenge.isIntendedForOnboarding) View.VISIBLE else View.GONE
            rewardImageView.visibility = View.VISIBLE
            imageLoader.loadImage(challenge.productImageUrl, rewardImageView)
            val rewardAmount = challenge.exchangeValue.amount.toInt()
            rewardQuantityView.text = resources.getString(R.string.sns_challenges_reward_amount, rewardAmount)
            rewardQuantityView.visibility = if (rewardAmount > 0) View.VISIBLE else View.GONE
        } else {
            // For another user, the countdown is only shown while the end time is still in the
            // future, and the reward image is hidden. The quantity view is left as it was.
            remainingTimeView.visibility =
                if ((challenge.endTimeMills - System.currentTimeMillis()) > 0L) View.VISIBLE else View.GONE
            rewardImageView.visibility = View.GONE
        }
    }

    /**
     * A claimed challenge shows only the title and a completed icon; no image is loaded and no
     * progress is drawn.
     */
    private fun bindInfoForClaimedChallenge(challenge: Challenge) {
        ViewVisibility.setVisible(false, remainingTimeView, completeTimeView, rewardQuantityView, progressView)
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the card keeps its
        // height.
        progressBar.visibility = View.INVISIBLE
        titleView.text = challenge.name
        rewardImageView.setImageResource(R.drawable.sns_ic_challenge_completed)
    }

    private fun bindProgress(
        currentAmount: Float,
        completionAmount: Float,
        displayMode: DisplayMode
    ) {
        // Same scaling as animateProgress: completionAmount 40 with current 30 gives round(2.5 ×
        // 30) = 75.
        val progressAmount = round(COMPLETION_AMOUNT_FOR_PROGRESS / completionAmount * currentAmount)
        val progressStr = when (displayMode) {
            DisplayMode.OTHER_USER -> {
                // Another user at or past the goal sees the completed string instead of numbers,
                // for example 40 of 40.
                if (currentAmount >= completionAmount) {
                    resources.getString(sns.common.ui.R.string.sns_completed)
                } else {
                    getFormattedProgressText(currentAmount, completionAmount)
                }
            }
            else -> {
                getFormattedProgressText(currentAmount, completionAmount)
            }
        }
        progressView.text = progressStr
        progressBar.setProgress(progressAmount, 0, COMPLETION_AMOUNT_FOR_PROGRESS, false)
    }

    /**
     * Builds the "progress of total" text. The progress is rounded before the suffix is applied,
     * but the total is truncated by toLong.
     */
    private fun getFormattedProgressText(progress: Float, completionAmount: Float): String {
        return resources.getString(
            R.string.sns_challenges_progress,
            round(progress).toLong().toSuffix(context, progress.getDecimalPlaces()),
            completionAmount.toLong().toSuffix(context, completionAmount.getDecimalPlaces())
        )
    }

    /**
     * One decimal place below a million, and two at a million or above.
     */
    private fun Float.getDecimalPlaces() = if (this < 1_000_000f) 1 else 2

    /**
     * The progress drawable must be a StateListDrawable whose current state is a LayerDrawable
     * holding a background and a progressBarStroke GradientDrawable. Otherwise the casts throw.
     * The progress layer's gradient is not touched here.
     */
    private fun setProgressBarColors() {
        val layerList = (progressBar.progressDrawable as StateListDrawable).current as LayerDrawable
        val progressBarBackground = layerList.findDrawableByLayerId(android.R.id.background)
        val progressBarStroke = layerList.findDrawableByLayerId(R.id.progressBarStroke) as GradientDrawable
        progressBarStroke.setStroke(
            resources.getDimensionPixelOffset(R.dimen.sns_challenges_progress_bar_stroke_width),
            progressBarStrokeColor
        )
        DrawableCompat.setTint(progressBarBackground, progressBarBackgroundColor)
    }

    private fun View.setElevationInternal(@DimenRes elevation: Int) {
        this.elevation = this@ChallengeView.resources.getDimension(elevation)
    }

    /**
     * Swaps the countdown for the completed-time text by fading them against each other, after the
     * same delay as the progress animation.
     */
    private fun startRemainingTimeAlphaAnimation() {
        val animatorSet = AnimatorSet().apply {
            startDelay = PROGRESS_START_DELAY
            playTogether(
                loadAnimator(android.R.animator.fade_in).apply {
                    setTarget(completeTimeView)
                },
                loadAnimator(android.R.animator.fade_out).apply {
                    setTarget(remainingTimeView)
                }
            )
        }
        animatorSet.start()
    }

    /**
     * Moves the progress gradient from the normal colors to the completed colors, then blinks the
     * bar.
     */
    private fun startProgressColorAnimation() {
        // ClipDrawable.getDrawable, used by getProgressDrawable below, is available from API 23.
        // Older devices instead set the activated state, which lets the StateListDrawable pick its
        // activated drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val gradientDrawable = getProgressDrawable().drawable as GradientDrawable
            val argbEvaluator = ArgbEvaluator()
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 170L
                addUpdateListener {
                    // At fraction 0.5, each end of the gradient sits halfway between its normal
                    // and completed color.
                    gradientDrawable.colors = intArrayOf(
                        argbEvaluator.evaluate(it.animatedFraction, progressBarStartColor, progressBarCompletedStartColor) as Int,
                        argbEvaluator.evaluate(it.animatedFraction, progressBarEndColor, progressBarCompletedEndColor) as Int
                    )
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        startProgressAlphaAnimation()
                    }
                })
            }.start()
        } else {
            progressBar.isActivated = true
            startProgressAlphaAnimation()
        }
    }

    /**
     * Fades the progress layer from 255 to 0 and back in 170 ms each way, then shows and plays
     * both sparkles once the blink ends.
     */
    private fun startProgressAlphaAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(
            getProgressDrawable(),
            PropertyValuesHolder.ofInt("alpha", 255, 0)
        ).apply {
            duration = 170L
            // One reverse repeat makes a single blink that ends fully opaque.
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    ViewVisibility.setVisibility(View.VISIBLE, sparklesLeftView, sparklesRightView)
                    sparklesLeftView.playAnimation()
                    sparklesRightView.playAnimation()
                }
            })
        }.start()
    }

    private fun loadAnimator(@AnimatorRes animator: Int): Animator = AnimatorInflater.loadAnimator(context, animator)

    /**
     * Restores visibility, the time alphas, the elevation and the progress colors so the view can
     * be bound again. The bar's progress value is left as it is.
     */
    fun resetToDefaultState() {
        ViewVisibility.setVisible(true, titleView, remainingTimeView, completeTimeView, rewardImageView, progressView, progressBar)
        ViewVisibility.setVisible(false, sparklesLeftView, sparklesRightView, rewardQuantityView)
        // These alphas match the start values that the fade in startRemainingTimeAlphaAnimation
        // expects.
        completeTimeView.alpha = 0f
        remainingTimeView.alpha = 1f
        elevation = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (getProgressDrawable().drawable as GradientDrawable).colors =
                intArrayOf(progressBarStartColor, progressBarEndColor)
        } else {
            progressBar.isActivated = false
        }
    }

    /**
     * Tints only the root's background drawable, so the root must have a background set in the
     * layout.
     */
    fun setBackgroundTint(@ColorInt color: Int) {
        challengeViewRoot.run {
            DrawableCompat.setTint(background, color)
        }
    }

    /**
     * Rounds and clips the receiver view to its own size and either sets its elevation or animates
     * it up from 0.
     */
    private fun View.applyRoundedElevationInternal(
        @DimenRes cornerRadius: Int,
        @DimenRes elevation: Int,
        animate: Boolean = false
    ) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is computed from the view's size at the time it is queried, so it
                // follows resizes.
                outline.setRoundRect(0, 0, view.width, view.height, resources.getDimension(cornerRadius))
            }
        }
        clipToOutline = true
        val elevationValue = resources.getDimension(elevation)
        if (animate) {
            ObjectAnimator.ofFloat(this, "elevation", 0f, elevationValue)
                .setDuration(500L)
                .start()
        } else {
            this.elevation = elevationValue
        }
    }

    /**
     * Returns the clip layer wrapping the progress gradient in the current drawable state; it
     * relies on the same layer structure as setProgressBarColors.
     */
    private fun getProgressDrawable() =
        ((progressBar.progressDrawable as StateListDrawable).current as LayerDrawable)
            .findDrawableByLayerId(android.R.id.progress) as ClipDrawable

    /**
     * A disabled image ignores taps, so the tooltip listener set in bind does not fire.
     */
    fun setRewardTooltipEnabled(enabled: Boolean) {
        rewardImageView.isEnabled = enabled
    }

    /**
     * Tapping while this tooltip is showing closes every tooltip and stops, so a second tap acts
     * as a toggle.
     */
    private fun showRewardTooltip(tooltipHelper: TooltipHelper, tooltipId: Int, text: String) {
        if (tooltipHelper.hasToolTip(tooltipId)) {
            tooltipHelper.hideAllTooltips()
            return
        }

        // Any other open tooltip is closed first, so only this one is shown.
        tooltipHelper.hideAllTooltips()

        val tooltipView = tooltipHelper.createTooltipBuilder(tooltipId)
                .anchor(rewardImageView, Tooltip.Gravity.TOP)
                .withStyleId(tooltipStyleId)
                .floatingAnimation(null)
                .text(text)
                .withOverlay(false)
                .fadeDuration(0L)
                .closePolicy(
                        Tooltip.ClosePolicy()
                                .insidePolicy(true, true)
                                .outsidePolicy(true, false),
                    REWARD_TOOLTIP_CLOSE_DURATION
                )
                .build()
                .let { Tooltip.make(context, it) }

        tooltipView.apply {
            val popupView = this as View
            // The listener runs once after the popup has been laid out, so the bounds measured
            // below are real before the first draw.
            OneShotPreDrawListener.add(popupView) {
                setTextColor(tooltipTextColor)

                val imageBounds = Rect()
                rewardImageView.getGlobalVisibleRect(imageBounds)

                val textView = popupView.findViewById<TextView>(android.R.id.text1)
                val textBounds = Rect()
                textView.getGlobalVisibleRect(textBounds)

                // Both values are global screen coordinates: top is the image's top minus the
                // margin, and bottom is the text's bottom.
                val top = imageBounds.top -
                    popupView.resources.getDimensionPixelSize(R.dimen.sns_challenges_reward_tooltip_margin_bottom)
                val bottom = textBounds.bottom

                // moves the tooltip up so its text ends above the reward image
                val yOffset = if (bottom > top) {
                    -abs(bottom - top)
                } else {
                    // Both branches produce -|bottom - top|. For example, top 500 with bottom 540
                    // gives -40, and top 500 with bottom 460 also gives -40.
                    bottom - top
                }

                offsetTo(0, yOffset)
            }
        }

        with(TooltipHelper) { tooltipView.showInWindow(this@ChallengeView, 0, 0) }
    }

    /**
     * Implemented by the owner to learn when an animated bind has reached full progress.
     */
    interface Listener {
        fun onProgressAnimationEnd()
    }
}
