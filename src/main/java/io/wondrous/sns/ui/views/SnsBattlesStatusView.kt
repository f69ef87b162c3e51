/*
 * Shows a battle phase label in a colored pill during the cool-down and last-call phases, and
 * hides itself otherwise. Assigning status drives everything: when the view is hidden it prepares
 * the text and styling directly, then animateIn runs. animateIn either collapses an already
 * visible pill first or reveals a hidden one. It then swaps the content through
 * updateViewForStatus and plays a scale-in followed by two rounds of bounces. Padding, corner
 * radius, colors and text appearances are read once from XML attributes in init and reused by
 * createPillDrawable.
 */
package io.wondrous.sns.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import sns.battles.res.R
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * A text view with a pill-shaped background.
 */
class SnsBattlesStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Each of these drawables is built on first use by updateViewForStatus and reused afterwards;
     * building one also reapplies the pill padding to this view.
     */
    private val lastCallDrawable by lazy {
        createPillDrawable(Status.LAST_CALL)
    }
    private val coolDownDrawable by lazy {
        createPillDrawable(Status.COOL_DOWN)
    }

    /**
     * The padding is applied to this view, not to the drawable, each time a pill drawable is
     * created; left and right fall back to the same horizontal dimension.
     */
    private val pillTopPadding: Int
    private val pillBottomPadding: Int
    private val pillRightPadding: Int
    private val pillLeftPadding: Int
    /**
     * Used as the radius of all four corners of the pill shape.
     */
    private val pillCornerRadius: Float
    @ColorInt private val lastCallColor: Int
    @ColorInt private val coolDownColor: Int

    /**
     * Style resource ids that are applied through TextViewCompat whenever the label switches to
     * the matching status.
     */
    @StyleRes private val coolDownTextAppearance: Int
    @StyleRes private val lastCallTextAppearance: Int

    /**
     * COOL_DOWN and LAST_CALL set the text, a fresh pill and the text appearance when the view is
     * not yet visible, then animate.
     * Null or ACTIVE clears the text and hides the view.
     */
    var status: Status? = null
        set(value) {
            field = value

            when (value) {
                // A hidden view is prepared before animating; a visible one keeps its current
                // content until the hide animation ends and updateViewForStatus swaps it.
                Status.COOL_DOWN -> { if (visibility != View.VISIBLE) { setText(R.string.sns_battles_cool_down_pill)
                    background = createPillDrawable(value)
                    TextViewCompat.setTextAppearance(this, coolDownTextAppearance) }
                    animateIn(value)
                }
                Status.LAST_CALL -> { if (visibility != View.VISIBLE) {
                    setText(R.string.sns_battles_last_call_pill)
                    background = createPillDrawable(value)
                    TextViewCompat.setTextAppearance(this, lastCallTextAppearance) }
                    animateIn(value)
                }
                else -> {
                    // Null and ACTIVE hide the view at once, with no animation.
                    setText(null)
                    visibility = View.GONE
                }
            }
        }

    private fun animateIn(status: Status) {
        // This is set only when the pill is already showing, so that it can be chained before the
        // scale-in.
        var hideAnimation: Animator? = null
        if (visibility == View.VISIBLE) {
            hideAnimation = createHideAnimation()
            hideAnimation.addListener(object : AnimatorListenerAdapter() {
                // The content changes while scaleY is 0, so the old label is never seen with the
                // new pill.
                override fun onAnimationEnd(animator: Animator) {
                    updateViewForStatus(status)
                }
            })
        } else {
            // A hidden view is made visible and updated at once; animatIn then grows it from zero
            // height.
            visibility = View.VISIBLE
            updateViewForStatus(status)
        }

        // Grows scaleY from 0 to 1 over 500 ms.
        val animatIn = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1.0f).setDuration(500)

        // Paired scaleX and scaleY animators bounce the pill evenly up to 1.2x; repeatCount 1 runs
        // each one twice, for 1000 ms in total.
        val bounce = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f)
        bounce.duration = 500
        bounce.repeatCount = 1

        val bounce1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f)
        bounce1.duration = 500
        bounce1.repeatCount = 1

        // The second bounce pair has a 1500 ms start delay after animatIn ends, which leaves a 500
        // ms pause after the first pair finishes.
        val bounceDelayed = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f)
        bounceDelayed.duration = 500
        bounceDelayed.repeatCount = 1
        bounceDelayed.startDelay = 1500

        val bounce1Delayed = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f)
        bounce1Delayed.duration = 500
        bounce1Delayed.repeatCount = 1
        bounce1Delayed.startDelay = 1500

        // Timeline when the pill was already visible: hide at 0–500 ms, scale-in at 500–1000 ms,
        // first bounces at 1000–2000 ms, delayed bounces at 2500–3500 ms; without the hide step,
        // every phase starts 500 ms earlier.
        AnimatorSet().apply {
            if (hideAnimation != null) {
                play(hideAnimation).before(animatIn)
            }
            // All four bounces are scheduled after animatIn; the delayed pair's own startDelay
            // then offsets it.
            play(bounce).with(bounce1).with(bounce1Delayed).with(bounceDelayed).after(animatIn)
            start()
        }
    }

    /**
     * Collapses scaleY from 1 to 0 over 500 ms; animateIn runs this before swapping the content.
     */
    private fun createHideAnimation(): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0f).setDuration(500)
    }

    private fun createPillDrawable(status: Status): ShapeDrawable {
        val corners = pillCornerRadius
        // The eight radii are x/y pairs for the four corners; with no inset and no inner radii the
        // shape is a filled rounded rectangle.
        val outerRadii = FloatArray(8) { _ -> corners }

        val roundRectShape = RoundRectShape(outerRadii, null, null)
        // Side effect: sets this view's own padding so that the text sits inside the pill.
        setPadding(pillLeftPadding, pillTopPadding, pillRightPadding, pillBottomPadding)

        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.style = Paint.Style.FILL
        // Only COOL_DOWN and LAST_CALL have a pill color and any other status throws
        // IllegalStateException; the status setter and the lazy fields pass only those two.
        shapeDrawable.paint.color = when (status) {
            Status.COOL_DOWN -> coolDownColor
            Status.LAST_CALL -> lastCallColor
            else -> throw IllegalStateException("Can not create a pill for status :$status")
        }

        return shapeDrawable
    }

    /**
     * Uses the cached lazy drawables; animateIn calls this only with COOL_DOWN or LAST_CALL.
     */
    private fun updateViewForStatus(status: Status) {
        when (status) {
            Status.COOL_DOWN -> {
                setText(R.string.sns_battles_cool_down_pill)
                background = coolDownDrawable
                TextViewCompat.setTextAppearance(this, coolDownTextAppearance)
            }
            Status.LAST_CALL -> {
                setText(R.string.sns_battles_last_call_pill)
                background = lastCallDrawable
                TextViewCompat.setTextAppearance(this, lastCallTextAppearance)
            }
            else -> {
                setText(null)
                visibility = View.GONE
            }
        }
    }

    init {
        // Each attribute falls back to a library dimension, color or style when XML does not set
        // it.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SnsBattlesStatusView, defStyleAttr, 0)
        pillTopPadding = array.getDimensionPixelSize(
            R.styleable.SnsBattlesStatusView_snsPillPaddingTop,
            resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_top_padding)
        )
        pillBottomPadding = array.getDimensionPixelSize(
            R.styleable.SnsBattlesStatusView_snsPillPaddingBottom,
            resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_bottom_padding)
        )
        pillRightPadding = array.getDimensionPixelSize(
            R.styleable.SnsBattlesStatusView_snsPillPaddingRight,
            resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_horizontal_padding)
        )
        pillLeftPadding = array.getDimensionPixelSize(
            R.styleable.SnsBattlesStatusView_snsPillPaddingLeft,
            resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_horizontal_padding)
        )
        // The radius is read as whole pixels and then converted, because RoundRectShape takes
        // float radii.
        pillCornerRadius = array.getDimensionPixelSize(
            R.styleable.SnsBattlesStatusView_snsPillCornerRadius,
            resources.getDimensionPixelSize(R.dimen.sns_battles_status_view_corner_radius)
        ).toFloat()

        lastCallColor = array.getColor(
            R.styleable.SnsBattlesStatusView_snsLastCallColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_last_call_pill, null)
        )
        coolDownColor = array.getColor(
            R.styleable.SnsBattlesStatusView_snsCooldownColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_cool_down_pill, null)
        )

        coolDownTextAppearance = array.getResourceId(
            R.styleable.SnsBattlesStatusView_snsCooldownTextAppearance,
            R.style.Sns_Battles_StatusView_Cool_Down_TextAppearance
        )
        lastCallTextAppearance = array.getResourceId(
            R.styleable.SnsBattlesStatusView_snsLastCallTextAppearance,
            R.style.Sns_Battles_StatusView_Last_Call_TextAppearance
        )

        array.recycle()

        // This must come after every field is assigned, because the status setter builds a pill
        // from them; previews show the last-call pill.
        if (isInEditMode) {
            status = Status.LAST_CALL
        }
    }

    /**
     * ACTIVE has no pill, so setting it hides the view.
     */
    enum class Status {
        COOL_DOWN,
        LAST_CALL,
        ACTIVE
    }
}
