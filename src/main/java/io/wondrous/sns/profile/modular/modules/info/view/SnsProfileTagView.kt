/*
 * Shows one profile tag as a chip with its icon and at most two of its values. A click toggles a
 * tooltip that gives the category name and every value. Each tooltip's shown and hidden events go
 * to an optional callback, so a parent can switch other tags between the expanded layout and the
 * icon-only constraint set. The click listener depends on onInterceptTouchEvent having recorded
 * earlier in the same touch whether the tooltip was showing.
 */
package io.wondrous.sns.profile.modular.modules.info.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.TextUtilsCompat
import androidx.core.widget.ImageViewCompat

import io.wondrous.sns.profile.modular.modules.info.ProfileTag
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.resolveColorStateList

import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

import java.util.Locale

class SnsProfileTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val VALUES_LIMIT = 2
    }

    private val iconView: ImageView
    private val textView: TextView
    private val constraintLayout: ConstraintLayout
    private val defaultIconTintColor by lazy {
        context.resolveColorStateList(
            R.attr.snsProfileTagIconColor,
            R.color.sns_profile_tag_icon_tint
        )
    }

    private var tooltip: Tooltip? = null
    private var currentTag: ProfileTag? = null
    private var tooltipShowing = false

    init {
        inflate(context, R.layout.sns_profile_tag_item, this)
        iconView = findViewById(R.id.sns_profile_tag_icon)
        textView = findViewById(R.id.sns_profile_tag_text)
        constraintLayout = findViewById(R.id.sns_profile_tag_constraint)
        setOnClickListener {
            // With no tag bound yet, clicks do nothing.
            currentTag?.also { currentTag ->
                val values = currentTag.getValues(context)
                val tagText = "${context.getString(currentTag.categoryResId)}: ${values.joinToString()}"
                // With no tooltip object, or one that was not showing when the touch began, a new
                // tooltip is built and shown.
                tooltip?.also { tooltip ->
                    if (tooltipShowing) {
                        dismissTooltip()
                    } else {
                        showTooltip(tagText)
                    }
                } ?: showTooltip(tagText)
            }
        }
    }

    /**
     * This initializer runs after init, so cloning here captures the inflated layout's constraints
     * as the expanded state.
     */
    private val expandedConstraint = ConstraintSet().apply { clone(constraintLayout) }
    private val collapsedConstraint = ConstraintSet().apply {
        load(context, R.layout.sns_profile_tag_item_icon_only_constraint)
    }

    var tooltipCallback: TooltipCallback? = null

    fun bindTag(profileTag: ProfileTag) {
        // Rebinding an equal tag keeps any open tooltip and the current text.
        if (currentTag == profileTag) return
        currentTag = profileTag

        tooltip?.dismiss()
        tooltip = null

        // With the default separator and truncation, ["A", "B", "C"] becomes "A, B, ...".
        textView.text = profileTag.getValues(context).joinToString(limit = VALUES_LIMIT)
        bindIcon(iconView, profileTag.iconResId, defaultIconTintColor)
    }

    private fun bindIcon(imageView: ImageView, @DrawableRes iconResId: Int, tint: ColorStateList?) {
        // A zero id leaves whatever image and tint the icon already had.
        if (iconResId == 0) return
        imageView.setImageResource(iconResId)
        ImageViewCompat.setImageTintList(imageView, tint)
    }

    private fun showTooltip(tagText: String) {
        tooltip =
            rtlAnchor(Tooltip.Builder(context), this)
                .styleId(R.style.SnsProfile_TagToolTipOverlayStyle)
                .text(tagText)
                .closePolicy(ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME)
                .floatingAnimation(null)
                .overlay(false)
                .maxWidth(measuredWidth)
                .arrow(false)
                .customView(
                    R.layout.sns_profile_tag_tooltip,
                    R.id.sns_profile_tooltip_text
                )
                .create()
                .also { newTooltip ->
                    var shownReported = false
                    // Hidden is reported only after shown was reported, and only once per show,
                    // even if failure and hide both fire. This keeps the parent's open-tooltip
                    // count balanced.
                    val onTooltipHidden = {
                        if (shownReported) {
                            shownReported = false
                            tooltipCallback?.onTooltipHidden()
                        }
                    }
                    newTooltip
                        .doOnShown {
                            (it.contentView?.parent as View?)?.fitsSystemWindows = false
                            shownReported = true
                            tooltipCallback?.onTooltipShown(this)
                        }
                        .doOnFailure {
                            onTooltipHidden()
                            // Clearing the reference makes the next click build a new tooltip.
                            tooltip = null
                        }
                        .doOnHidden { onTooltipHidden() }
                        .show(parent as View, Tooltip.Gravity.TOP)
                }
    }

    // In right-to-left locales the tooltip is anchored to a computed screen position instead of the view
    private fun rtlAnchor(builder: Tooltip.Builder, view: View): Tooltip.Builder {
        // A result of 0 means left-to-right.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != 0) {
            val location = intArrayOf(0, 0)
            view.getLocationOnScreen(location)
            // For example, right = 300, pivotX = 50 and a parent width of 400 give 300 + 25 − 400
            // = −75. The y value stays the view's on-screen top.
            location[0] = (view.right + view.pivotX / 2).toInt() - (parent as View).measuredWidth
            builder.anchor(location[0], location[1])
        } else {
            builder.anchor(this)
        }
        return builder
    }

    fun dismissTooltip() {
        // The reference is cleared even when the tooltip was already hidden, so the next click
        // always creates a fresh one.
        tooltip?.takeIf { it.isShowing }?.dismiss()
        tooltip = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // No tooltip stays attached to a view that has left the window.
        tooltip?.dismiss()
        tooltip = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The state is read before the touch reaches the tooltip's touch-anywhere close policy.
        // The click listener then toggles based on what was visible when the touch started.
        tooltipShowing = tooltip?.isShowing == true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Passing false switches to the icon-only constraint set loaded from its own layout resource.
     */
    fun showExpandedMode(expanded: Boolean) {
        (if (expanded) expandedConstraint else collapsedConstraint).applyTo(constraintLayout)
    }

    /**
     * onTooltipShown receives the tag whose tooltip opened. onTooltipHidden comes at most once
     * after each shown event.
     */
    interface TooltipCallback {
        fun onTooltipShown(view: SnsProfileTagView)

        fun onTooltipHidden()
    }
}
