/*
 * Blurs a bitmap off the main thread and caches the result, so repeated renders of the same image
 * and radius reuse it. renderDrawable turns a drawable into a bitmap and hands it to renderBitmap.
 * renderBitmap resets the cache when the image or radius changes, then either returns the cached
 * blur or starts a new one. rerender replays renderBitmap with the last source image. Each render
 * clears pending subscriptions first, so only the latest request delivers, and clean cancels work
 * and drops the bitmaps.
 */
package io.wondrous.sns.views.blur

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import kotlin.math.ceil
import kotlin.math.roundToInt
import sns.mixins.RxDisposables
import sns.renderscript.BitmapBlurrer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

internal class BitmapBlurRenderer(
    override val imageView: ImageView,
) : BlurRenderer(imageView), RxDisposables {

    /**
     * The source bitmap last given to renderBitmap; rerender replays it, and clean sets it to
     * null.
     */
    private var normalImage: Bitmap? = null
    /**
     * Blur of normalImage at blurredRadius; it is set when a blur succeeds and cleared when the
     * image or radius changes.
     */
    private var blurredImage: Bitmap? = null
    private var blurredRadius: Float? = null
    /**
     * Created on first use, which happens inside the blur callable on an io thread.
     */
    private val blurrer by lazy { BitmapBlurrer(imageView.context) }
    private val mixin = RxDisposables.Mixin()

    /**
     * Runs the blur on the io scheduler and delivers on the main thread, storing the result in
     * blurredImage before calling onSuccess; the subscription joins disposables so renderBitmap
     * and clean can cancel it.
     */
    private fun Bitmap.blur(radius: Float, onSuccess: (Bitmap) -> Unit, onError: (Throwable) -> Unit = {}) {
        disposables += Single.fromCallable {
            // How to blur higher than MAX_BITMAP_BLURRER_RADIUS?
            if (radius > MAX_BITMAP_BLURRER_RADIUS) {
                // When scaling up the size to blur, decrease the bitmap size accordingly to keep the blur equivalent
                val radiusScalingRatio = 1.5f
                // Example: radius 50 gives 50 / 25 * 1.5 = 3, so a 300x200 bitmap is sampled to
                // 100x67 (ceil of 66.67) and blurred at 25; the result keeps that smaller size.
                val widthHeightScalingRatio = radius / MAX_BITMAP_BLURRER_RADIUS * radiusScalingRatio
                // Resample before the blur
                val sampledBitmap = Bitmap.createScaledBitmap(
                    this,
                    ceil(width / widthHeightScalingRatio).roundToInt(),
                    ceil(height / widthHeightScalingRatio).roundToInt(),
                    false
                )
                val blurredBitmap = blurrer.blur(MAX_BITMAP_BLURRER_RADIUS, sampledBitmap)
                // Only the temporary sample is recycled; the caller's bitmap is left alone.
                sampledBitmap.recycle()
                blurredBitmap
            } else {
                blurrer.blur(radius, this)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { blurredImage = it; onSuccess(it) },
                { onError(it) },
            )
    }

    override fun renderBitmap(
        image: Bitmap,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit
    ) {
        // Cancels any blur still running, so an earlier, slower request cannot fill the cache or
        // call back after this one.
        disposables.clear()
        // A different image or radius invalidates the cached blur.
        if (image != normalImage || radius != blurredRadius) {
            normalImage = image
            blurredImage = null
            blurredRadius = radius
        }
        if (blur) {
            // A cached blur calls the success callback at once, inside this call; otherwise the
            // callback comes later from the asynchronous blur.
            normalImage?.let { normal ->
                blurredImage?.let { onSuccessfulRender(it) } ?: normal.blur(
                    radius,
                    onSuccessfulRender,
                    onFailedRender
                )
            } ?: onFailedRender(AbortBlurException)
        } else {
            // Not blurring is reported through the failure callback with AbortBlurException, not
            // by returning the unblurred image.
            onFailedRender(AbortBlurException)
        }
    }

    override fun renderDrawable(
        drawable: Drawable?,
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Drawable) -> Unit,
        onFailedRender: (Throwable) -> Unit
    ) {
        // A BitmapDrawable's own bitmap is used as is; any other drawable is drawn into a new
        // ARGB_8888 bitmap.
        val bitmap = when (drawable) {
            null -> null
            is BitmapDrawable -> drawable.bitmap
            else -> drawable.toBitmap(config = Bitmap.Config.ARGB_8888)
        }
        bitmap
            ?.let {
                // The blurred bitmap is wrapped with the view's resources so the new drawable uses
                // the view's density.
                renderBitmap(
                    image = it,
                    blur = blur,
                    radius = radius,
                    onSuccessfulRender = { bitmap ->
                        onSuccessfulRender(bitmap.toDrawable(imageView.resources))
                    },
                    onFailedRender = onFailedRender
                )
            }
            ?: onFailedRender(AbortBlurException)
    }

    override fun rerender(
        blur: Boolean,
        radius: Float,
        onSuccessfulRender: (Bitmap) -> Unit,
        onFailedRender: (Throwable) -> Unit,
    ) {
        val imageToRender = if (blur) {
            normalImage
        } else {
            normalImage
        }

        // If nothing has been rendered yet, or clean has run, neither callback is called.
        imageToRender?.let {
            renderBitmap(it, blur, radius, onSuccessfulRender, onFailedRender)
        }
    }

    /**
     * Cancels any pending blur and drops both bitmaps, so the next render must blur again.
     */
    override fun clean() {
        disposables.clear()
        normalImage = null
        blurredImage = null
    }

    override fun addDisposable(vararg disposables: Disposable) {
        mixin.addDisposable(*disposables)
    }

    /**
     * Routes the += used in blur through the mixin, so subscriptions land in the mixin's
     * composite.
     */
    override fun CompositeDisposable.plusAssign(d: Disposable) {
        with(mixin) { this@plusAssign.plusAssign(d) }
    }

    override val disposables: CompositeDisposable
        get() = mixin.disposables

    override fun clearDisposables() {
        mixin.clearDisposables()
    }

    private companion object {
        /**
         * The maximum blur radius allowed by the bitmap blurrer
         */
        private const val MAX_BITMAP_BLURRER_RADIUS = 25f
    }
}
