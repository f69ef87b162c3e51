/*
 * Defines the contract for showing an image in imageView with an optional blur radius.
 * renderBitmap and renderDrawable report through one of two callbacks, rerender repeats the render
 * with new settings, and clean releases state.
 */
package io.wondrous.sns.views.blur

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

abstract class BlurRenderer(
    open val imageView: ImageView,
) {
    abstract fun renderBitmap(
        image: Bitmap,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit
    )

    abstract fun renderDrawable(
        drawable: Drawable?,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Drawable) -> Unit,
        onFailedRender: (Throwable) -> Unit
    )

    abstract fun rerender(
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit,
    )

    /**
     * Does nothing by default; only renderers that hold state override it.
     */
    open fun clean() {}
}
