/*
 * Blurs the image view itself with a platform RenderEffect on API level S and later, instead of
 * producing a blurred bitmap. Only rerender does work: it sets or clears the effect on imageView
 * and calls neither callback. Both render methods always fail with AbortBlurException.
 */
package io.wondrous.sns.views.blur

import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build.VERSION_CODES
import android.widget.ImageView
import androidx.annotation.RequiresApi

@RequiresApi(VERSION_CODES.S)
internal class RenderScriptBlurRenderer(
    override val imageView: ImageView,
) : BlurRenderer(imageView) {
    override fun renderBitmap(
        image: Bitmap,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit,
    ) {
        // Not supported; the blur is applied to the view in rerender
        onFailedRender(AbortBlurException)
    }

    override fun renderDrawable(
        drawable: Drawable?,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Drawable) -> Unit,
        onFailedRender: (Throwable) -> Unit,
    ) {
        // Not supported; the blur is applied to the view in rerender
        onFailedRender(AbortBlurException)
    }

    override fun rerender(
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit,
    ) {
        if (blur) {
            // The same radius is used on both axes, and CLAMP repeats edge pixels past the border
            // so the edges are not faded out.
            imageView.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
        } else {
            // Passing null removes any blur set by an earlier call.
            imageView.setRenderEffect(null)
        }
    }
}
