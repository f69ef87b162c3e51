/*
 * Pill that shows a user's contest standing, with a logo or trophy, the position, a countdown and
 * a sweet-spot marker. It can switch between the position text and a "diamonds to the next place"
 * text. The switching runs on a main-thread Handler: checkIfNeedSwitchProgressAndPosition clears
 * pending switches and, while both showDiamondsProgress and showDiamonds() hold, posts
 * switchTextRunnable. That runnable swaps the two texts and calls the check again, so the texts
 * keep alternating. bind, both property setters and detaching all reset this loop. The animation
 * and image loader setup follow the same order rules as the overlay view.
 */
package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimatorRes
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.anim.TranslateLeftRightProperty
import io.wondrous.sns.broadcast.contest.anim.ViewVisibilityAnimatorListener
import io.wondrous.sns.broadcast.contest.formatter.ContestPositionFormatter
import io.wondrous.sns.countdown.SnsCountDownView
import io.wondrous.sns.data.contests.SnsUserContest
import sns.core.R

class SnsContestPreviewPositionPillView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet), ContestPreviewView {

    /**
     * Shows position and progress textviews in separated layers and switches between them
     * without animation.
     */
    private val switchTextRunnable = Runnable {
        // If the progress text is hidden, it is shown and the position is hidden; otherwise the
        // reverse. Calling the check afterwards schedules the next swap.
        val showTime = (positionProgress.visibility == View.VISIBLE).not()
        positionProgress.visibility = if (showTime) View.VISIBLE else View.GONE
        positionView.visibility = if (showTime.not()) View.VISIBLE else View.GONE
        checkIfNeedSwitchProgressAndPosition()
    }

    companion object {
        private const val DISPLAY_MODE_NORMAL = 0
        private const val DISPLAY_MODE_COMPACT = 1
    }

    private var currentItem: SnsUserContest? = null
    private val positionFormatter = ContestPositionFormatter(context)

    private val displayMode: Int

    private lateinit var imageLoader: SnsImageLoader

    private val iconView: ImageView
    private val iconBgView: View
    private val positionView: TextView
    private val positionShineView: View
    private val remainingTimeView: SnsCountDownView
    private val positionProgress: TextView
    /**
     * Declared nullable and handled with ?. in bind, so a layout without this id still binds.
     */
    private val sweetSpotView: View?

    /** Shows diamonds progress text view when set it */
    var showDiamondsProgress: Boolean = false
        set(value) {
            // Only a real change restarts the switching. Turning it off at once shows the position
            // text and hides the progress text.
            if (field != value) {
                field = value
                checkIfNeedSwitchProgressAndPosition()
            }
        }

    /**
     * Delay between switching the position and diamonds progress texts.
     * Setting a new value restarts the timer.
     */
    var diamondsToNextPlaceTimeMs: Long = 20000L
        set(value) {
            // The default is 20000 ms, which is 20 seconds between swaps.
            if (field != value) {
                field = value
                checkIfNeedSwitchProgressAndPosition()
            }
        }

    private var animator: Animator? = null
    private var animatorListener: Animator.AnimatorListener? = null

    /**
     * Bound to the main looper, so the runnable changes views on the UI thread. The switching
     * runnable is the only thing posted to it, so clearing everything on it with a null token only
     * cancels swaps.
     */
    private val textSwitcherHandler = Handler(Looper.getMainLooper())

    init {
        val styleArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SnsContestPreviewPositionPillView,
            defStyleAttr,
            0
        )

        displayMode = styleArray.getInt(
            R.styleable.SnsContestPreviewPositionPillView_snsContestPillDisplay,
            DISPLAY_MODE_NORMAL
        )

        styleArray.recycle()

        inflate(context,
            when (displayMode) {
                DISPLAY_MODE_COMPACT -> R.layout.sns_broadcast_contests_preview_position_pill_compact_view
                else -> R.layout.sns_broadcast_contests_preview_position_pill_view
            }, this)
        clipChildren = false
        clipToPadding = false

        iconView = findViewById(R.id.sns_contest_icon)
        iconBgView = findViewById(R.id.sns_contest_bg)
        positionView = findViewById(R.id.sns_contest_position)
        positionShineView = findViewById(R.id.sns_contest_shine)
        remainingTimeView = findViewById(R.id.sns_contest_remaining_time)
        positionProgress = findViewById(R.id.sns_contest_position_progress)
        sweetSpotView = findViewById(R.id.sns_contest_sweet_spot)
    }

    /** Resets diamonds progress idle timer and shows diamonds progress text view */
    private fun checkIfNeedSwitchProgressAndPosition() {
        // Always clears any pending swap first, so each call leaves at most one swap scheduled.
        textSwitcherHandler.removeCallbacksAndMessages(null)

        // When switching continues, whichever text is showing stays visible until the delayed swap
        // runs.
        if (showDiamondsProgress && showDiamonds()) {
            textSwitcherHandler.postDelayed(switchTextRunnable,
                diamondsToNextPlaceTimeMs)
        } else {
            positionProgress.visibility = View.GONE
            positionView.visibility = View.VISIBLE
        }
    }

    private fun loadAnimator(@AnimatorRes animatorRes: Int): Animator {
        return AnimatorInflaterCompat.loadAnimator(context, animatorRes)
    }

    /**
     * Same as the overlay set, plus the progress text animation and a shine that moves across the
     * pill from 0 to 1. The shine starts 500 ms into the set and lasts 400 ms.
     */
    private fun setupAnimator(): Animator {
        val rayAnimator = loadAnimator(R.animator.sns_contest_ray).apply {
            setTarget(iconBgView)
            addListener(ViewVisibilityAnimatorListener(iconBgView))
        }

        val iconAnimator = loadAnimator(R.animator.sns_contest_icon).apply {
            setTarget(iconView)
        }
        val positionPillTextAnimator =
            loadAnimator(R.animator.sns_contest_pill_text).apply { setTarget(positionView) }

        val progressTextAnimator =
            loadAnimator(R.animator.sns_contest_pill_text).apply { setTarget(positionProgress) }

        val shineAnimator = ObjectAnimator.ofFloat(positionShineView,
            TranslateLeftRightProperty(),
            *floatArrayOf(0.0f, 1.0f)).apply {
            startDelay = 500L
            duration = 400L
            addListener(ViewVisibilityAnimatorListener(positionShineView))
        }

        return AnimatorSet().apply {
            playTogether(iconAnimator,
                positionPillTextAnimator,
                progressTextAnimator,
                rayAnimator,
                shineAnimator)
        }
    }

    /** Checks if item should display diamonds progress  */
    private fun showDiamonds(): Boolean {
        // The !! checks are needed because currentItem is a var, so the compiler cannot smart-cast
        // it. Progress applies only below first place (position over 1) and when a positive
        // diamond count is needed; position 1 or 0 diamonds means no switching.
        return (currentItem?.position != null) && currentItem?.position!! > 1 &&
                (currentItem?.diamondsToNextPosition != null) &&
                currentItem?.diamondsToNextPosition!! > 0L
    }

    override fun bind(item: SnsUserContest) {
        currentItem = item

        val contest = item.contest

        if (contest.style.logoImageUrl != null) {
            imageLoader.loadImage(
                contest.style.logoImageUrl,
                iconView,
                SnsImageLoader.Options.with()
                    .error(R.drawable.sns_ic_contest_trophy)
                    .build()
            )
        } else {
            iconView.setImageResource(R.drawable.sns_ic_contest_trophy)
        }

        val position = item.position?.let {
            positionFormatter
                .format(it.toInt(), item.contest.streamMinStartPosition)
        }

        positionView.text = position

        // The progress text is refreshed only when it can be shown. Otherwise the old text may
        // stay, but the check below hides it.
        if (showDiamonds()) {
            positionProgress.text = positionFormatter.formatWithProgress(
                item.diamondsToNextPosition!!,
                item.position!! - 1)
            // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll the
            // progress text.
            positionProgress.isSelected = true
        }

        // Called after both texts are set, so switching restarts for the new item and its timer
        // starts from zero.
        checkIfNeedSwitchProgressAndPosition()

        if (remainingTimeView.isEnabled) {
            remainingTimeView.startTimer(
                contest.endTimeMs,
                contest.timeLeftToShowTimerMs
            )
        }

        sweetSpotView?.visibility =
            if (item.isSweetSpot)
                View.VISIBLE
            else
                View.GONE
    }

    override fun cancelAnimation() {
        animator?.apply {
            cancel()
        }
        removeCallbacks(playAnimationRunnable)
    }

    override fun getItem() = currentItem

    override val isAnimationRunning: Boolean get() = animator?.isRunning ?: false

    /**
     * Stops the switching loop so that no swap runs after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drop pending text switches
        textSwitcherHandler.removeCallbacksAndMessages(null)
    }

    private val playAnimationRunnable = Runnable {
        playAnimation()
    }

    /**
     * Defers until the view is measured and builds the animator set once, the same way as the
     * overlay view.
     */
    override fun playAnimation() {
        removeCallbacks(playAnimationRunnable)
        if (measuredWidth > 0) {
            if (animator == null) {
                animator = setupAnimator().apply {
                    animatorListener?.let { addListener(it) }
                }
            }

            animator?.start()
        } else {
            post(playAnimationRunnable)
        }
    }

    override fun setAnimatorListener(listener: Animator.AnimatorListener) {
        animatorListener = listener
    }

    override fun setImageLoader(loader: SnsImageLoader) {
        imageLoader = loader
    }
}
