/*
 * Shows a level badge image in a single child image view, loaded through SnsImageLoader. In
 * fit-badge mode the image is measured larger than the available box and shifted up and left, so
 * that the badge artwork fills the box and the image's surrounding insets fall outside it. Fit-box
 * mode leaves measuring to the normal FrameLayout path. Child and padding clipping are turned off
 * in the constructor, so the oversized, translated image is not cut at this view's bounds.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import io.wondrous.sns.SnsImageLoader
import sns.core.R

class LevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MODE_FIT_BADGE = 1
        const val MODE_FIT_BOX = 2
        /**
         * The badge covers two thirds of the image, so the image is sized at 1.5 times the box.
         */
        private const val BADGE_TO_BOX_RATIO = 2f / 3f // (600/900)
        /**
         * This fraction of the image size is the distance the image is shifted left; the next
         * constant is the upward shift.
         */
        private const val BADGE_FIT_LEFT_INSET = 0.26916668f
        private const val BADGE_FIT_TOP_INSET = 0.1375f
        private const val DRAW_METRICS = false
    }

    var sizeMode: Int = MODE_FIT_BADGE
        set(value) {
            // Any other value throws IllegalStateException, including a bad value read from the
            // XML attribute in init.
            check(value == MODE_FIT_BADGE || value == MODE_FIT_BOX)
            field = value
            invalidate()
        }

    private val innerImageView: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            adjustViewBounds = false
            // an image view has no clipToPadding, so this applies to the badge view itself
            clipToPadding = false
        }
    }

    private val imageViewLayoutParams: ViewGroup.MarginLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    init {
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR)
        clipChildren = false
        clipToPadding = false

        val a = context.obtainStyledAttributes(attrs, R.styleable.SnsLevelBadgeView)
        sizeMode = a.getInt(R.styleable.SnsLevelBadgeView_sns_badgeFitMode, MODE_FIT_BADGE)
        a.recycle()

        // The child is added without requesting a new layout, because this runs during
        // construction.
        addViewInLayout(innerImageView, 0, imageViewLayoutParams)
        if (isInEditMode) {
            innerImageView.setImageResource(R.drawable.sns_levels_badge_placeholder_inset)
        }
    }

    override fun measureChildWithMargins(child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int) {
        if (sizeMode == MODE_FIT_BOX) {
            return super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
        if (child == innerImageView) {
            // For example, a 90 x 120 parent gives a box of 90 and an image of 135, shifted about
            // 36.3 px left and 18.6 px up.
            val width = MeasureSpec.getSize(parentWidthMeasureSpec)
            val height = MeasureSpec.getSize(parentHeightMeasureSpec)
            val boxSize = Math.min(width, height)
            val viewSize = Math.round(boxSize.toFloat() / BADGE_TO_BOX_RATIO)
            // The same layout params instance is mutated on every measure pass rather than being
            // reallocated.
            val clipBounds = imageViewLayoutParams.apply {
                this.width = viewSize
                this.height = viewSize
            }
            child.layoutParams = clipBounds
            child.translationX = -BADGE_FIT_LEFT_INSET * viewSize.toFloat() // lay out enough to clip the insets
            child.translationY = viewSize.toFloat() * -BADGE_FIT_TOP_INSET // lay out enough to clip the insets
            // EXACTLY forces the child to the enlarged size even when that exceeds what the parent
            // offered.
            val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY)
            val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY)
            super.measureChildWithMargins(child, childWidthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed)
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        }
    }

    fun loadBadgeImage(loader: SnsImageLoader, imageUrl: String?) {
        // The inset placeholder is passed as the loader's placeholder option, the same drawable
        // that is shown in the layout editor.
        val options = SnsImageLoader.Options.with()
            .placeholder(R.drawable.sns_levels_badge_placeholder_inset)
            .build()
        loader.loadImage(imageUrl, innerImageView, options)
    }
}
