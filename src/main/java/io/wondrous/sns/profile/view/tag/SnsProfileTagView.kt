/*
 * Shows one profile tag as an icon plus at most two joined values, and on click toggles a tooltip
 * that reads the category name followed by all values. The tooltip's shown, hidden and failure
 * events go to tooltipCallback, which a parent uses to call showExpandedMode on its tag views.
 * Clicks do nothing until bindTag has been called. Binding a new tag, detaching or dismissing
 * clears the tooltip reference.
 */
package io.wondrous.sns.profile.view.tag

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
import io.wondrous.sns.theme.resolveColorStateList
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import sns.profile.view.R
import androidx.core.widget.ImageViewCompat
import androidx.core.text.TextUtilsCompat
import java.util.Locale

class SnsProfileTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconView: ImageView
    private val textView: TextView
    private val constraintLayout: ConstraintLayout
    private val expandedConstraint: ConstraintSet
    private val collapsedConstraint: ConstraintSet

    private var tooltip: Tooltip? = null
    private var tooltipShowing = false
    private var currentTag: ProfileTag? = null

    private val defaultIconTintColor: ColorStateList? by lazy {
        context.resolveColorStateList(
            R.attr.snsProfileTagIconColor,
            R.color.sns_profile_tag_icon_tint
        )
    }

    var tooltipCallback: TooltipCallback? = null

    init {
        View.inflate(context, R.layout.sns_profile_tag_item, this)
        iconView = findViewById(R.id.sns_profile_tag_icon)
        textView = findViewById(R.id.sns_profile_tag_text)
        constraintLayout = findViewById(R.id.sns_profile_tag_constraint)

        // The expanded state is whatever the inflated layout defines. The collapsed state comes
        // from a separate icon-only constraint layout.
        expandedConstraint = ConstraintSet().apply { clone(constraintLayout) }
        collapsedConstraint = ConstraintSet().apply { clone(context, R.layout.sns_profile_tag_item_icon_only_constraint) }

        setOnClickListener {
            currentTag?.let { tag ->
                val tagValues = tag.getValues(context)
                // For example, category "Languages" with values A, B and C gives "Languages: A, B,
                // C". Unlike the label, this text is not cut to two values.
                val tagText = context.getString(tag.categoryResId) + ": " + tagValues.joinToString()
                // tooltipShowing is recorded in onInterceptTouchEvent when the touch starts, so
                // this check uses the tooltip state from the start of the tap rather than from
                // click time.
                if (tooltip != null && tooltipShowing) {
                    dismissTooltip()
                } else {
                    showTooltip(tagText)
                }
            }
        }
    }

    private fun bindIcon(imageView: ImageView, @DrawableRes iconResId: Int, tint: ColorStateList?) {
        if (iconResId != 0) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconResId)
            ImageViewCompat.setImageTintList(imageView, tint)
        } else {
            imageView.visibility = View.GONE
        }
    }

    private fun Tooltip.Builder.rtlAnchor(anchorView: View): Tooltip.Builder = apply {
        // For any layout direction other than left-to-right, the tooltip is anchored to computed
        // screen coordinates instead of to the view.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR) {
            val (x, y) = getRtlAnchorPosition(anchorView, this@SnsProfileTagView)
            anchor(x, y)
        } else {
            anchor(this@SnsProfileTagView)
        }
    }

    private fun getRtlAnchorPosition(view: View, tagView: SnsProfileTagView): IntArray {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val parentWidth = (tagView.parent as View).measuredWidth
        // Example: right 300, pivotX 40 and parent width 1080 give x = 300 + 20 - 1080 = -760. The
        // y value stays the screen y from getLocationOnScreen.
        location[0] = (view.right + (view.pivotX / 2)).toInt() - parentWidth
        return location
    }

    private fun showTooltip(tooltipText: String) {
        var shownReported = false
        // The tooltip is no wider than this tag view's measured width, uses a custom layout with
        // no arrow or overlay, and closes on any touch without consuming it.
        val newTooltip = Tooltip.Builder(context)
            .rtlAnchor(this)
            .styleId(R.style.SnsProfileView_TagToolTipOverlayStyle)
            .text(tooltipText)
            .closePolicy(ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME)
            .floatingAnimation(null)
            .overlay(false)
            .maxWidth(measuredWidth)
            .arrow(false)
            .customView(R.layout.sns_profile_tag_tooltip, R.id.sns_profile_tooltip_text)
            .create()
            .doOnShown {
                // Keep the tooltip container from applying system window insets
                it.contentView?.parent?.let { parent -> (parent as View).fitsSystemWindows = false }
                shownReported = true
                tooltipCallback?.onTooltipShown(this)
            }
            .doOnFailure {
                // Reporting failure as hidden only after a shown event keeps the layout's open-tooltip count balanced.
                if (shownReported) tooltipCallback?.onTooltipHidden()
                // Clearing the reference lets the next click build and show a new tooltip.
                tooltip = null
            }
            .doOnHidden {
                tooltipCallback?.onTooltipHidden()
            }

        newTooltip.show(parent as View, Tooltip.Gravity.TOP)
        tooltip = newTooltip
    }

    fun bindTag(profileTag: ProfileTag) {
        // Data class equality compares only the constructor properties, so binding an equal tag
        // returns early and leaves any open tooltip in place.
        if (currentTag == profileTag) {
            return
        }
        currentTag = profileTag
        tooltip?.dismiss()
        tooltip = null
        // At most two values are shown, followed by the default truncation marker, so A, B, C
        // becomes "A, B, ...".
        textView.text = profileTag.getValues(context).joinToString(limit = VALUES_LIMIT)
        bindIcon(iconView, profileTag.iconResId, defaultIconTintColor)
    }

    fun dismissTooltip() {
        tooltip?.takeIf { it.isShowing }?.dismiss()
        tooltip = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismissing on detach, for example when the layout removes all views, keeps a tooltip
        // from staying on screen after its tag view is gone.
        tooltip?.dismiss()
        tooltip = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        tooltipShowing = tooltip?.isShowing ?: false
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * The layout's callback calls this: true restores the inflated constraints, and false applies
     * the icon-only set.
     */
    fun showExpandedMode(expanded: Boolean) {
        (if (expanded) expandedConstraint else collapsedConstraint).applyTo(constraintLayout)
    }

    interface TooltipCallback {
        fun onTooltipHidden()
        fun onTooltipShown(view: SnsProfileTagView)
    }

    companion object {
        private const val VALUES_LIMIT = 2
    }
}
