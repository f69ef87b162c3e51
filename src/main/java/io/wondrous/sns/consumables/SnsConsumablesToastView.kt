/*
 * Shows a bottom-anchored toast whose custom view announces an earned boost amount next to an
 * image. The companion's show builds the view, loads the image, sets the text, then hands the view
 * to a long Toast raised by yOffset. Once the view is laid out, it slides up from below its own
 * height and slides back down after a two-second pause. animationShowed stops later layout passes
 * from restarting the slide.
 */
package io.wondrous.sns.consumables

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.theme.SnsThemes

import java.text.NumberFormat
import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import sns.core.R

class SnsConsumablesToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(theme.wrap(context), attrs, defStyleAttr) {

    /**
     * Uses default-locale grouping, so 1500 becomes "1,500" in a US locale.
     */
    private val numberFormatter = NumberFormat.getInstance(Locale.getDefault())
    private val yOffset: Int = resources.getDimensionPixelSize(R.dimen.sns_consumables_toast_offset_y)

    private val consumablesView: ImageView
    private val descriptionView: TextView

    /**
     * Guards against starting the slide animation more than once, since onLayout may be called repeatedly
     */
    private var animationShowed = false

    init {
        inflate(context, R.layout.sns_consumables_toast_view, this)

        consumablesView = findViewById(R.id.sns_consumables_toast_consumables_view)
        descriptionView = findViewById(R.id.sns_consumables_toast_description)
    }

    /**
     * Animates this view's translationY property, looked up by name, over 200 ms after startDelay
     * ms.
     */
    private fun animateTranslationY(startTranslationY: Float, endTranslationY: Float, startDelay: Long = 0L): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(this, "translationY", startTranslationY, endTranslationY)
        animator.duration = 200
        animator.startDelay = startDelay
        return animator
    }

    private fun showSlideAnimation() {
        if (!animationShowed) {
            // measuredHeight is only known after measurement, so this runs from onLayout. For a
            // 120 px view, the view starts 120 px down, slides to 0, waits 2000 ms, then slides
            // back to 120.
            val targetTranslationY = measuredHeight.toFloat()
            val showAnimator = animateTranslationY(targetTranslationY, 0f)
            val hideAnimator = animateTranslationY(0f, targetTranslationY, startDelay = 2000)
            val animatorSet = AnimatorSet().apply {
                playSequentially(showAnimator, hideAnimator)
            }
            animatorSet.start()
            animationShowed = true
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        showSlideAnimation()
    }

    /**
     * apply returns this view for chaining. A null URL leaves the image view untouched.
     */
    fun setBoostImage(imageLoader: SnsImageLoader, imageUrl: String?) = apply {
        if (imageUrl != null) {
            imageLoader.loadImage(imageUrl, consumablesView)
        }
    }

    /**
     * VIEWER uses the sns_xp label and every other category uses sns_sp. The formatted boostValue
     * and that label fill sns_you_earned.
     */
    fun setCategoryType(categoryType: ConsumablesProductCategoryType, boostValue: Int) = apply {
        val consumablesTypeRes = when (categoryType) {
            ConsumablesProductCategoryType.VIEWER -> {
                R.string.sns_xp
            }
            else -> {
                R.string.sns_sp
            }
        }
        var finalString = resources.getString(R.string.sns_you_earned, numberFormatter.format(boostValue), resources.getString(consumablesTypeRes))

        descriptionView.text = finalString
    }

    companion object {
        /**
         * Created once and shared by every instance.
         */
        private val theme = SnsThemes.createFromAttribute(
            R.attr.snsConsumablesToastViewTheme,
            R.style.Sns_ConsumablesToastView,
            true,
        )

        @JvmStatic
        fun show(
            context: Context,
            imageLoader: SnsImageLoader,
            categoryType: ConsumablesProductCategoryType,
            boostValue: Int,
            imageUrl: String?,
        ) {
            SnsConsumablesToastView(context)
                .setBoostImage(imageLoader, imageUrl)
                .setCategoryType(categoryType, boostValue)
                .show()
        }

        /**
         * Declared in the companion as an extension, so it is callable inside this class and in
         * the companion's scope.
         */
        fun SnsConsumablesToastView.show() {
            Toast(context).apply {
                view = this@show
                // BOTTOM gravity with yOffset places the toast that many pixels above the bottom
                // edge.
                setGravity(Gravity.BOTTOM, 0, yOffset)
                duration = Toast.LENGTH_LONG
                show()
            }
        }
    }
}
