/*
 * A ConstraintLayout that previews the viewer's standing in a contest. bind shows the contest logo
 * (or a trophy fallback), the formatted position and a countdown to the contest end. playAnimation
 * creates a five-part AnimatorSet once, reuses it on later calls, and waits by posting itself
 * until the view has a measured width. setImageLoader must be called before bind whenever the
 * contest has a logo URL. setAnimatorListener must be called before the first playAnimation, or
 * the listener is never attached.
 */
package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AnimatorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.anim.TranslateLeftRightProperty
import io.wondrous.sns.broadcast.contest.anim.ViewVisibilityAnimatorListener
import io.wondrous.sns.broadcast.contest.formatter.ContestPositionFormatter
import io.wondrous.sns.countdown.SnsCountDownView
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.theme.SnsThemes

import sns.core.R

/**
 * The context is wrapped with the shared theme before it reaches the superclass, so the layout
 * inflated in init is styled by it.
 */
class SnsViewerContestPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
        sTheme.wrap(context),
        attrs,
        defStyleAttr
), ContestPreviewView {

    companion object {
        /**
         * The theme is resolved once per class and shared by every instance.
         */
        private val sTheme = SnsThemes.createFromAttribute(
            R.attr.snsViewerContestPreviewViewTheme,
            R.style.Sns_ViewerButton_ViewerContestPreview,
            true
        )
    }

    private val positionFormatter = ContestPositionFormatter(context)

    /**
     * Reading this before setImageLoader throws UninitializedPropertyAccessException.
     */
    private lateinit var imageLoader: SnsImageLoader

    private val iconView: ImageView
    private val iconBgView: View
    private val positionView: TextView
    private val positionShineView: View

    private val remainingTimeView: SnsCountDownView

    private val positionProgress: TextView

    private var currentItem: SnsUserContest? = null

    /**
     * A single Runnable instance lets the same callback be posted and later removed.
     */
    private val playAnimation = Runnable {
        playAnimation()
    }

    /**
     * Built lazily on the first measured playAnimation call and reused after that.
     */
    private var animator: Animator? = null
    private var animatorListener: Animator.AnimatorListener? = null

    init {
        View.inflate(
            getContext(),
            R.layout.sns_broadcast_viewer_contests_preview_view,
            this
        )

        // Lets the animated children draw outside their own bounds.
        clipChildren = false
        clipToPadding = false

        iconView = findViewById(R.id.sns_contest_icon)
        iconBgView = findViewById(R.id.sns_contest_bg)
        positionView = findViewById(R.id.sns_contest_position)
        positionShineView = findViewById(R.id.sns_contest_shine)
        remainingTimeView = findViewById(R.id.sns_contest_remaining_time)
        positionProgress = findViewById(R.id.sns_contest_position_progress)
    }

    private fun createAnimator(): Animator {
        val contestRayAnim = loadAnimator(R.animator.sns_contest_ray).apply {
            setTarget(iconBgView)
            addListener(ViewVisibilityAnimatorListener(iconBgView))
        }
        val contestIconAnim = loadAnimator(R.animator.sns_contest_icon).apply {
            setTarget(iconView)
        }
        // The same resource is loaded twice because each Animator instance has only one target.
        val contestPillPositionAnim = loadAnimator(R.animator.sns_contest_pill_text).apply {
            setTarget(positionView)
        }
        val contestPillProgressAnim = loadAnimator(R.animator.sns_contest_pill_text).apply {
            setTarget(positionProgress)
        }
        // The shine moves from 0 to 1 after a 500 ms delay and lasts 400 ms, so it ends 900 ms
        // after the set starts.
        val contestShineAnim = ObjectAnimator.ofFloat(positionShineView, TranslateLeftRightProperty(), 0f, 1f).apply {
            startDelay = 500
            duration = 400
            addListener(ViewVisibilityAnimatorListener(positionShineView))
        }

        // All parts start together. Only the shine is held back, by its own startDelay.
        return AnimatorSet().apply {
            playTogether(contestIconAnim, contestPillPositionAnim, contestPillProgressAnim, contestRayAnim, contestShineAnim)
        }
    }

    private fun loadAnimator(@AnimatorRes animatorId: Int): Animator {
        return AnimatorInflaterCompat.loadAnimator(context, animatorId)
    }

    override fun setImageLoader(loader: SnsImageLoader) {
        imageLoader = loader
    }

    override fun setAnimatorListener(listener: Animator.AnimatorListener) {
        animatorListener = listener
    }

    override fun bind(item: SnsUserContest) {
        currentItem = item
        val contest = item.contest

        val fallbackIcon = R.drawable.sns_ic_contest_trophy
        // A null URL uses the trophy directly. A failed load falls back to the same trophy through
        // the error option.
        contest.style.logoImageUrl?.let { logoImageUrl ->
            imageLoader.loadImage(
                contest.style.logoImageUrl,
                iconView,
                SnsImageLoader.Options
                    .with()
                    .error(fallbackIcon)
                    .build()
            )
        } ?: run {
            iconView.setImageResource(fallbackIcon)
        }

        // A null position leaves the text null, so the pill shows nothing.
        val position = item.position?.let {
            positionFormatter.format(it, item.contest.streamMinStartPosition)
        }
        positionView.text = position
        // The countdown runs only while the view is enabled.
        if (remainingTimeView.isEnabled) {
            remainingTimeView.startTimer(contest.endTimeMs, contest.timeLeftToShowTimerMs)
        }
    }

    override fun playAnimation() {
        // Clears any pending retry, so repeated calls never queue duplicate posts.
        removeCallbacks(playAnimation)

        // Before layout, measuredWidth is 0, so the call is posted again and repeats until the
        // view has been measured.
        if (measuredWidth > 0) {
            // The listener is attached only here. Setting a new one after creation does not reach
            // the existing animator.
            val animator = animator ?: createAnimator().also { created ->
                animatorListener?.let(created::addListener)
                this.animator = created
            }
            animator.start()
        } else {
            post(playAnimation)
        }
    }

    override fun cancelAnimation() {
        animator?.cancel()
        // Also drops a retry that is still waiting, so no animation starts after a cancel.
        removeCallbacks(playAnimation)
    }

    /**
     * Reports false when no animator has been created yet.
     */
    override val isAnimationRunning: Boolean
        get() = animator?.isRunning ?: false

    override fun getItem(): SnsUserContest? {
        return currentItem
    }
}
