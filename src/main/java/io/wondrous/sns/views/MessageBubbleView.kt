/*
 * Shows a message in a bubble with an optional badge icon beside it, and reshapes the bubble once
 * the text has been laid out. Text goes in through setMessage, and a one-shot layout listener
 * waits for a real line count before setting the badge gravity and the corner radii. Colour and
 * radius changes edit the children of the background, which is cast to a StateListDrawable whose
 * children are GradientDrawables. Each child is mutated first, so other views that use the same
 * drawable resource are not changed. An expandable bubble switches between two lines and unlimited
 * lines on click.
 */
package io.wondrous.sns.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.LayoutDirection
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.widget.ImageViewCompat
import java.util.Locale
import sns.common.ui.R

class MessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, because the child views exist only after the init block has inflated the
     * layout.
     */
    val message: TextView by lazy {
        findViewById(R.id.sns_inbox_message)
    }
    val badge: ImageView by lazy {
        findViewById(R.id.sns_inbox_message_badge)
    }
    private var isExpandable = false
    private var isExpanded = false

    init {
        inflate(context, R.layout.sns_message_bubble, this)
    }

    private fun setText(text: CharSequence) {
        message.text = text
        message.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The line count is zero until the text has been laid out, so the listener keeps
                // running on each layout until it is nonzero. Every setText call adds a new
                // listener.
                if (message.lineCount != 0) {
                    adjustGravity(message)
                    adjustCornerRadii(message)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun adjustGravity(textView: TextView) {
        val params = badge.layoutParams as LayoutParams
        // Multi-line text pins the badge to the bottom; single-line text centres it.
        params.gravity = if (textView.lineCount > 1) {
            Gravity.BOTTOM
        } else {
            Gravity.CENTER_VERTICAL
        }
        badge.layoutParams = params
    }

    private fun adjustCornerRadii(textView: TextView) {
        // The direction comes from the default locale, not from the view's own layout direction.
        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != LayoutDirection.LTR
        val radiusSizeId = if (textView.lineCount > 1) {
            R.dimen.sns_message_bubble_multi_line_radius
        } else {
            R.dimen.sns_message_bubble_single_line_radius
        }

        val radius = resources.getDimension(radiusSizeId)
        // Radii are four x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // The zero pair squares the bottom-right corner in right-to-left locales and the
        // bottom-left corner otherwise.
        if (isRtl) {
            modifyCornerRadius(floatArrayOf(radius, radius, radius, radius, 0f, 0f, radius, radius))
        } else {
            modifyCornerRadius(floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f))
        }
    }

    private fun modifyBackgroundColors(@ColorInt colorInt: Int, @ColorInt pressedColorInt: Int) {
        background?.mutate()?.also {
            val stateListDrawable = it as StateListDrawable
            val containerState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
            containerState.children.forEachIndexed { index, drawable ->
                if (drawable != null) {
                    // Child index 0 is treated as the pressed state and gets the pressed colour;
                    // every other child gets the normal colour.
                    if (index == 0)
                        (drawable.mutate() as GradientDrawable).setColor(pressedColorInt)
                    else
                        (drawable.mutate() as GradientDrawable).setColor(colorInt)
                }
            }
        }
    }

    private fun modifyCornerRadius(cornerRadius: FloatArray) {
        background?.mutate()?.also {
            val stateListDrawable = it as StateListDrawable
            val containerState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
            containerState.children.forEach { drawable ->
                drawable?.apply {
                    (drawable.mutate() as GradientDrawable)
                            .setCornerRadii(cornerRadius)
                }
            }
        }
    }

    fun setBackground(@ColorRes colorRes: Int) {
        // Uses the same colour for the pressed and normal states.
        setBackground(colorRes, colorRes)
    }

    fun setBackground(@ColorRes colorRes: Int, @ColorRes pressedColorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        val pressedColor = ContextCompat.getColor(context, pressedColorRes)
        modifyBackgroundColors(color, pressedColor)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        setBackgroundColor(color, color)
    }

    fun setBackgroundColor(@ColorInt color: Int, @ColorInt pressedColor: Int) {
        modifyBackgroundColors(color, pressedColor)
    }

    fun setBadge(@DrawableRes badgeId: Int) {
        setBadge(badgeId, 0)
    }

    fun setBadge(@DrawableRes badgeId: Int, @ColorInt tint: Int) {
        // A zero id clears the image and hides the badge.
        if (badgeId == 0) {
            badge.setImageResource(badgeId)
            badge.visibility = GONE
        } else {
            badge.setImageResource(badgeId)
            // A zero tint leaves whatever tint the badge already has.
            if (tint != 0) {
                ImageViewCompat.setImageTintList(badge, ColorStateList.valueOf(tint))
            }
            badge.visibility = VISIBLE
        }
    }

    fun setExpandable() {
        isExpandable = true
        // Each click flips the expanded state.
        setOnClickListener { setExpanded(!isExpanded) }
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        // When collapsed, the message shows at most two lines.
        message.maxLines = if (isExpanded) Int.MAX_VALUE else 2
    }

    fun setMessage(sequence: CharSequence) {
        setText(sequence)
    }

    fun setMessage(@StringRes textId: Int) {
        val message = context.getString(textId)
        setText(message)
    }
}
