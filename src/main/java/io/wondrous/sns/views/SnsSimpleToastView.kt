/*
 * Shows a small toast-style row with an icon and text over a tinted background, configured through
 * chained setters that each return the view. The style attributes supply the icon, tints and text
 * color on creation, and the getOrThrow calls fail if a style leaves one out. When
 * showTopSlideAnimation(true) is set before layout, the first layout slides the view down from
 * above by its own height, holds it, then slides it back. The companion's showToast wraps the view
 * in a Toast and keeps a weak reference to it, which isActive later checks.
 */
package io.wondrous.sns.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.view.ViewCompat
import io.wondrous.sns.util.extensions.orFalse
import java.lang.ref.WeakReference
import sns.common.ui.R
import androidx.core.content.res.ResourcesCompat

class SnsSimpleToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Sns_SimpleToastView
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Makes the slide play only once per view instance, even though onLayout runs on every layout
     * pass.
     */
    private var animationShowed = false
    private var showTopSlideAnimation = false

    private val textView: TextView
    private val iconView: ImageView
    private val backgroundView: View

    init {
        inflate(context, R.layout.sns_simple_toast_view, this)
        textView = findViewById(R.id.sns_toast_text)
        iconView = findViewById(R.id.sns_toast_icon)
        backgroundView = findViewById(R.id.sns_toast_background)

        // defStyleRes is used only here and is not passed to the LinearLayout constructor.
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SnsSimpleToastView, defStyleAttr, defStyleRes)
        val icon = styledAttrs.getDrawableOrThrow(R.styleable.SnsSimpleToastView_snsSimpleToastIcon)
        val iconTintColor = styledAttrs.getColorOrThrow(R.styleable.SnsSimpleToastView_snsSimpleToastIconTint)
        val backgroundColor = styledAttrs.getColorOrThrow(R.styleable.SnsSimpleToastView_snsSimpleToastBackgroundColor)
        val textColor = styledAttrs.getColorOrThrow(R.styleable.SnsSimpleToastView_snsSimpleToastTextColor)
        setIconDrawable(icon)
        setIconTintColor(iconTintColor)
        setBackgroundTintColor(backgroundColor)
        setTextColor(textColor)
        styledAttrs.recycle()
    }

    private fun showSlideAnimation() {
        if (!animationShowed) {
            val enterAnimation = animateTranslationY(
                -measuredHeight.toFloat(), 0F
            )
            val exitAnimation = animateTranslationY(
                0F, -measuredHeight.toFloat(), ANIMATION_START_EXIT_DELAY
            )

            // Enter, then exit: 200 ms down, a 1500 ms start delay, then 200 ms back up, about 1.9
            // s in total.
            AnimatorSet().apply {
                playSequentially(enterAnimation, exitAnimation)
                start()
            }

            animationShowed = true
        }
    }

    private fun animateTranslationY(from: Float, to: Float, startDelay: Long = 0): ObjectAnimator {
        // The property is animated by name through setTranslationY.
        return ObjectAnimator.ofFloat(this, "translationY", from, to).apply {
            duration = ANIMATION_DURATION
            this.startDelay = startDelay
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (showTopSlideAnimation) {
            showSlideAnimation()
        }
    }

    fun setIcon(@DrawableRes drawableId: Int, @ColorRes tintColorId: Int = 0): SnsSimpleToastView {
        setIconDrawable(ResourcesCompat.getDrawable(resources, drawableId, context.theme))
        // A tint id of 0 keeps whatever tint is already set.
        if(tintColorId != 0) {
            setIconTintColor(ResourcesCompat.getColor(resources, tintColorId, context.theme))
        }
        return this
    }

    fun setIconDrawable(drawable: Drawable?): SnsSimpleToastView {
        iconView.setImageDrawable(drawable)
        return this
    }

    fun setIconTintColor(@ColorInt tintColor: Int): SnsSimpleToastView {
        iconView.setColorFilter(tintColor)
        return this
    }

    fun setBackgroundTintColor(@ColorInt color: Int): SnsSimpleToastView {
        ViewCompat.setBackgroundTintList(backgroundView, ColorStateList.valueOf(color))
        return this
    }

    fun setText(text: String): SnsSimpleToastView {
        textView.text = text
        return this
    }

    fun setText(@StringRes stringResId: Int): SnsSimpleToastView {
        textView.apply {
            // Inside apply the TextView is the nearest receiver, so this resolves to
            // TextView.setText(int) rather than calling this method again.
            setText(stringResId)
        }
        return this
    }

    fun setTextColor(@ColorInt color: Int): SnsSimpleToastView {
        textView.setTextColor(color)
        return this
    }

    fun showTopSlideAnimation(show: Boolean): SnsSimpleToastView {
        showTopSlideAnimation = show
        return this
    }

    companion object {
        private const val ANIMATION_START_EXIT_DELAY = 1500L
        private const val ANIMATION_DURATION = 200L

        /**
         * A weak reference lets the last toast shown still be collected; only the most recent one
         * is tracked.
         */
        private var activeToast = WeakReference<Toast>(null)

        /**
         * Checks the last toast shown through showToast, not the receiver; a null at any step
         * reaches orFalse.
         */
        fun SnsSimpleToastView.isActive(): Boolean {
            return activeToast.get()?.view?.isShown.orFalse()
        }

        fun SnsSimpleToastView.showToast(block: Toast.() -> Unit) {
            Toast(context)
                .apply {
                    view = this@showToast
                    // block runs after the view is attached and before show, so it can adjust the
                    // toast's duration or gravity.
                    block()
                    show()
                }
                .also {
                    activeToast = WeakReference(it)
                }
        }
    }
}
