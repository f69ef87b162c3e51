/*
 * Overlay that shows a user's contest standing: the contest logo or a trophy, the position with an
 * outline and a small raised '#', and a countdown. The styled attribute snsContestOverlayDisplay
 * chooses the normal or compact layout and trophy once, in init. setImageLoader must be called
 * before bind for any contest with a logo URL, or the lateinit loader throws. The entrance
 * AnimatorSet is built on the first playAnimation that finds the view measured, and it is then
 * reused. A listener set later is not added to it.
 */
package io.wondrous.sns.broadcast.contest.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimatorRes
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.anim.ViewVisibilityAnimatorListener
import io.wondrous.sns.broadcast.contest.formatter.ContestPositionFormatter
import io.wondrous.sns.data.contests.SnsUserContest
import io.wondrous.sns.views.text.OutlineSpan
import sns.core.R

class SnsContestPreviewPositionOverlayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet), ContestPreviewView {

    /**
     * These values match the integers of the display attribute. Any value other than compact falls
     * back to the normal layout.
     */
    companion object {
        private const val DISPLAY_MODE_NORMAL = 0
        private const val DISPLAY_MODE_COMPACT = 1

        // Size of the '#' relative to the position text size
        private const val POSITION_OCTOTHORPE_SIZE_MULTIPLIER = 0.60f
    }

    /**
     * The contest last passed to bind, returned by getItem. It is null until the first bind.
     */
    private var currentItem: SnsUserContest? = null
    private val positionFormatter = ContestPositionFormatter(context)

    /**
     * Fixed during construction. It selects both the inflated layout and the trophy drawable used
     * in bind.
     */
    private val displayMode: Int

    private lateinit var imageLoader: SnsImageLoader

    private val iconView: ImageView
    private val iconBgView: View
    private val positionView: TextView
    private val remainingTimeView: SnsContestCountDownView

    /**
     * Null until the first playAnimation on a measured view. It stays the same instance after
     * that.
     */
    private var animator: Animator? = null
    private var animatorListener: Animator.AnimatorListener? = null

    @Dimension
    private val positionOutlineStrokeWidth: Float

    init {
        // Reads the display mode from XML or from defStyleAttr. The array is recycled right after
        // the only read.
        val styleArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SnsContestPreviewPositionOverlayView,
            defStyleAttr,
            0
        )

        displayMode = styleArray.getInt(
            R.styleable.SnsContestPreviewPositionOverlayView_snsContestOverlayDisplay,
            DISPLAY_MODE_NORMAL
        )

        styleArray.recycle()

        // Inflating with this as the root attaches the children here, so the findViewById calls
        // below must come after this call.
        inflate(context,
            when (displayMode) {
                DISPLAY_MODE_COMPACT ->
                    R.layout.sns_broadcast_contests_preview_position_overlay_compact_view
                else ->
                    R.layout.sns_broadcast_contests_preview_position_overlay_view
            }, this)
        // Lets the animated icon, rays and text draw past this view's bounds.
        clipChildren = false
        clipToPadding = false

        positionOutlineStrokeWidth =
            context.resources.getDimension(R.dimen.sns_contest_position_outline_stroke_width)

        iconView = findViewById(R.id.sns_contest_icon)
        iconBgView = findViewById(R.id.sns_contest_bg)
        positionView = findViewById(R.id.sns_contest_position)
        remainingTimeView = findViewById(R.id.sns_contest_remaining_time)
    }

    // Creates position span
    private fun createPositionSpan(position: CharSequence, @ColorInt positionStrokeColor: Int)
            : CharSequence =
        SpannableString(position).apply {
            // The outline covers the whole position text. Its stroke color comes from the contest
            // style.
            setSpan(
                OutlineSpan(
                    positionStrokeColor,
                    positionOutlineStrokeWidth
                ),
                0,
                position.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Example: "#3" with a 40 px text size gives a '#' of 24 px (0.60 × 40), raised as a
            // superscript. A position without a leading '#' gets only the outline.
            if (position.startsWith("#")) {
                setSpan(
                    AbsoluteSizeSpan(
                        getPositionOctothorpeSize(),
                        false
                    ),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    SuperscriptSpan(),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

    // Text size of the '#' before the position number
    private fun getPositionOctothorpeSize(): Int =
        (POSITION_OCTOTHORPE_SIZE_MULTIPLIER * positionView.textSize).toInt()

    private fun loadAnimator(@AnimatorRes animatorRes: Int): Animator {
        return AnimatorInflaterCompat.loadAnimator(context, animatorRes)
    }

    /**
     * The icon, ray and text animations start together. The ray animator's listener switches the
     * background view's visibility around the animation.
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

        return AnimatorSet().apply {
            playTogether(iconAnimator, positionPillTextAnimator, rayAnimator)
        }
    }

    /**
     * Sets the logo or trophy, then the position text, and starts the countdown last.
     */
    override fun bind(item: SnsUserContest) {
        currentItem = item

        val contest = item.contest
        val icon = when (displayMode) {
            DISPLAY_MODE_COMPACT -> R.drawable.sns_ic_contest_trophy_compact
            else -> R.drawable.sns_ic_contest_trophy
        }

        // The trophy doubles as the error image when the logo fails to load.
        if (contest.style.logoImageUrl != null) {
            imageLoader.loadImage(
                contest.style.logoImageUrl,
                iconView,
                SnsImageLoader.Options.with()
                    .error(icon)
                    .build()
            )
        } else {
            iconView.setImageResource(icon)
        }

        // A null position gives null text, which clears the position view.
        val position = item.position?.let {
            positionFormatter
                .format(it.toInt(), item.contest.streamMinStartPosition)
        }?.let {
            createPositionSpan(it, item.contest.style.positionStrokeColor)
        }

        positionView.text = position

        // A disabled countdown view only skips the timer. Everything above has already been bound.
        if (!remainingTimeView.isEnabled) return

        remainingTimeView.startTimer(
            contest.endTimeMs,
            contest.timeLeftToShowTimerMs
        )
    }

    /**
     * Also drops a deferred play that was posted because the view had not yet been measured.
     */
    override fun cancelAnimation() {
        animator?.apply {
            cancel()
        }
        removeCallbacks(playAnimationRunnable)
    }

    override fun getItem() = currentItem

    override val isAnimationRunning: Boolean get() = animator?.isRunning ?: false

    private val playAnimationRunnable = Runnable {
        playAnimation()
    }

    /**
     * Removing the runnable first keeps repeated calls from queueing more than one deferred play.
     */
    override fun playAnimation() {
        removeCallbacks(playAnimationRunnable)
        // A width of 0 means the view has not been laid out yet. The call is posted to run again
        // on a later pass of the main loop, and this repeats until the view has a width.
        if (measuredWidth > 0) {
            // The listener is added only here, so setAnimatorListener must be called before the
            // first play to take effect.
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
