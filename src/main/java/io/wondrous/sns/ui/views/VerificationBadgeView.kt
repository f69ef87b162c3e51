/*
 * Shows a verification badge as a tinted background image with a color-filtered badge image
 * centered over it, both inflated from a layout into this FrameLayout. Sizes and colors are read
 * once in init from XML attributes, with small default styles and dimension resources as fallback,
 * and go straight onto the two child views. The context is wrapped with a theme overlay before the
 * super constructor runs, so attribute lookup and inflation both see the overlay.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import sns.core.R
class VerificationBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(wrap(context), attrs, defStyleAttr) {

    private var backgroundSize: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var badgeSize: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var badgeBackground: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }

    @ColorInt
    private var badgeColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }


    /**
     * These lookups must not run until inflate in init has added the children, or findViewById
     * finds nothing and the non-null property fails.
     */
    private val backgroundView: ImageView by lazy { findViewById<ImageView>(R.id.img_background) }
    private val badgeView: ImageView by lazy { findViewById<ImageView>(R.id.img_badge) }

    init {
        View.inflate(this.context, R.layout.sns_verification_badge, this)
        val styleableAttrs = R.styleable.SnsVerificationBadgeView
        val defStyleAttrs = R.attr.snsVerificationBadgeStyleSmall
        val defaultStyle = R.style.Sns_VerificationBadge_Badge_Small
        // Values come from the XML attributes first, then from the style the theme names under
        // snsVerificationBadgeStyleSmall, and from Sns_VerificationBadge_Badge_Small only when the
        // theme sets none.
        val array = this.context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttrs, defaultStyle)

        backgroundSize = array.getDimensionPixelSize(
            R.styleable.SnsVerificationBadgeView_sns_backgroundSize,
            context.resources.getDimensionPixelSize(R.dimen.sns_verification_badge_border_size_small)
        )

        badgeSize = array.getDimensionPixelSize(
            R.styleable.SnsVerificationBadgeView_sns_badgeSize,
            context.resources.getDimensionPixelSize(R.dimen.sns_verification_badge_size_small)
        )

        // getColorStateList returns null when no value is set anywhere, which leaves the
        // background tint untouched below.
        badgeBackground = array.getColorStateList(R.styleable.SnsVerificationBadgeView_sns_badgeBackground)
        badgeColor = array.getColor(R.styleable.SnsVerificationBadgeView_sns_badgeColor, Color.BLACK)
        // Recycled only after every value is read; the typed array must not be touched afterwards.
        array.recycle()

        badgeBackground?.let {
            ImageViewCompat.setImageTintList(backgroundView, it)
        }

        backgroundView.run {
            layoutParams = LayoutParams(backgroundSize, backgroundSize)
        }

        badgeView.run {
            setColorFilter(badgeColor)
            layoutParams = LayoutParams(badgeSize, badgeSize).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    companion object {
        private fun wrap(context: Context): Context {
            val newContext = object : ContextThemeWrapper(context, R.style.Sns_VerificationBadge_ThemeOverlay) {
                override fun onApplyThemeResource(theme: Resources.Theme, resid: Int, first: Boolean) {
                    // With force set to false, the overlay fills only attributes the base theme
                    // leaves undefined and never overrides values it already sets.
                    theme.applyStyle(resid, false)
                }
            }
            return newContext
        }
    }
}
