/*
 * Lays out a single image filling the banner's width, exposed as imageView for callers to load the
 * banner into.
 */
package io.wondrous.sns.broadcast.contest.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The banner of a contest: its image, filling the view.
 */
class ContestBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView = ImageView(context).apply {
        // With adjustViewBounds and a wrap_content height, the view's height follows the image's
        // aspect ratio, and CENTER_CROP fills any box it is given.
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }

    init {
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
