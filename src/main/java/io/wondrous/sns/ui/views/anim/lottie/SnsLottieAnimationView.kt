package io.wondrous.sns.ui.views.anim.lottie

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView
import io.wondrous.sns.ui.views.lottie.AnimationMediaSource
import io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
import io.wondrous.sns.ui.views.lottie.LottieAnimationMarkerCallbackAdapter
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.MediaProperties
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.util.loader.FileLoader
import sns.renderscript.BitmapScaler
import unnamed.BitmapFetcher
import unnamed.BitmapRequest
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.TextDelegate

/**
 * Plays a gift animation by loading a Lottie composition from an asset path, JSON text or URL,
 * then applying optional text, image, color and font overrides before playback starts; it also
 * forwards animator events and marker callbacks to the caller's listeners.
 */
internal class SnsLottieAnimationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle), SnsAnimationPlayerView<LottieAnimationMedia> {

    /**
     * Needed for image overrides; while it is null, applyMediaProperties ignores assetImageMap and
     * uses the pass-through image delegate.
     */
    private var imageLoader: SnsImageLoader? = null
    /**
     * Holds the task from the latest play call; the composition listener compares against it so
     * that a result from a replaced task is dropped.
     */
    private var lottieCompositionTask: LottieTask<LottieComposition>? = null
    /**
     * Marker adapter registered as an animator update listener for the current composition; it is
     * removed before every new play and on cancel.
     */
    private var frameMarkerListener: LottieAnimationMarkerCallbackAdapter? = null

    /**
     * Uses the superclass lookup first and falls back to Typeface.DEFAULT only when that lookup
     * returns null, so text layers never get a null font.
     */
    private val noopFontAssetDelegate = object : FontAssetDelegate() {
        override fun fetchFont(fontFamily: String): Typeface?
            = super.fetchFont(fontFamily)
                ?: Typeface.DEFAULT // fall back to the default typeface
    }

    /**
     * Returns whatever bitmap the request already carries, with no loading or scaling.
     */
    private val noopImageAssetDelegate = object : BitmapFetcher {
        override fun fetchBitmap(asset: BitmapRequest): Bitmap? = asset.bitmap
    }

    init {
        // The view starts blank at frame 0 and crops to fill its bounds until a composition
        // arrives.
        setImageDrawable(null)
        setFrame(0)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Runs after setComposition, since it reads composition.images; with null props, both
     * delegates are reset to the pass-through versions, so overrides from an earlier media do not
     * carry over.
     */
    private fun applyMediaProperties(composition: LottieComposition, props: MediaProperties?) {
        if (props != null) {
            if (props.textMap.isNotEmpty()) {
                // One TextDelegate replaces the layer text for every key in textMap; an empty map
                // leaves any earlier delegate in place.
                val textDelegate = TextDelegate(this).apply {
                    props.textMap.forEach { setText(it.key, it.value) }
                }
                setTextDelegate(textDelegate)
            }

            val imageLoader = imageLoader
            if (props.assetImageMap.isNotEmpty() && imageLoader != null) {
                // Clears the embedded bitmap only on requests whose id or fileName is overridden,
                // so CachedImageAssetDelegate's fallback returns null for them rather than the
                // original image until the preload fills its cache.
                composition.images.forEach {
                    val bitmapRequest = (it.value as BitmapRequest)
                    if (!props.assetImageMap.containsKey(bitmapRequest.id)
                            && !props.assetImageMap.containsKey(bitmapRequest.fileName)) {
                        return@forEach
                    }
                    bitmapRequest.bitmap = null
                }
                // preload is asynchronous, so frames drawn before the loader calls back show no
                // image for the overridden assets.
                val imageCacheDelegate = CachedImageAssetDelegate(props.assetImageMap, props.shouldScaleAssetImages)
                imageCacheDelegate.preload(imageLoader)
                setImageAssetDelegate(imageCacheDelegate)
            } else {
                setImageAssetDelegate(noopImageAssetDelegate)
            }

            for ((key, value) in props.colorOverlayMap) {
                // SRC_ATOP tints only the non-transparent pixels of the matched layers with the
                // configured color.
                addValueCallback(KeyPath(*key.keys), LottieProperty.COLOR_FILTER) {
                    PorterDuffColorFilter(value, PorterDuff.Mode.SRC_ATOP)
                }
            }

            // A supplied typeface is returned for every font family; without one, the
            // default-fallback delegate is used.
            props.typeface?.also { tf ->
                setFontAssetDelegate(object : FontAssetDelegate() {
                    override fun fetchFont(fontFamily: String): Typeface? {
                        return tf
                    }
                })
            } ?: setFontAssetDelegate(noopFontAssetDelegate)
        } else {
            setImageAssetDelegate(noopImageAssetDelegate)
            setFontAssetDelegate(noopFontAssetDelegate)
        }
    }

    /**
     * Removes and forgets the marker adapter so it stops receiving frame updates from a later
     * animation.
     */
    private fun clearFrameListener() {
        frameMarkerListener?.also {
            removeUpdateListener(it)
            frameMarkerListener = null
        }
    }

    private fun mediaToLottieTask(mediaSource: AnimationMediaSource): LottieTask<LottieComposition> {
        val task = when (mediaSource) {
            is AnimationMediaSource.Asset -> {
                LottieCompositionFactory.fromAsset(context, mediaSource.assetPath)
            }
            is AnimationMediaSource.Json -> {
                // The JSON source's hash code in hex serves as the cache key; for example, a hash
                // of 255 gives the key "ff".
                val cacheKey = mediaSource.hashCode().toString(16)
                LottieCompositionFactory.fromJsonString(mediaSource.json, cacheKey)
            }
            is AnimationMediaSource.Url -> {
                LottieCompositionFactory.fromUrl(context, mediaSource.url)
            }
        }
        return task
    }

    /**
     * Each call adds a new wrapper that reports this view rather than the Animator;
     * removeAllAnimationListeners drops every wrapper at once.
     */
    override fun addAnimationListener(listener: SnsAnimationView.AnimationListener) {
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                listener.onAnimationRepeat(this@SnsLottieAnimationView)
            }

            override fun onAnimationEnd(animation: Animator) {
                listener.onAnimationEnd(this@SnsLottieAnimationView)
            }

            override fun onAnimationCancel(animation: Animator) {
                listener.onAnimationCancel(this@SnsLottieAnimationView)
            }

            override fun onAnimationStart(animation: Animator) {
                listener.onAnimationStart(this@SnsLottieAnimationView)
            }
        })
    }

    /**
     * Besides stopping the animator, this removes the marker adapter and blanks the view so the
     * last frame is not left showing.
     */
    override fun cancelAnimation() {
        super.cancelAnimation()
        clearFrameListener()
        setImageDrawable(null)
    }

    /**
     * Blanks the view and rewinds to frame 0 without cancelling the animator or removing the
     * marker listener.
     */
    override fun clear() {
        setImageDrawable(null)
        frame = 0
    }

    override fun destroy() {
        cancelAnimation()
    }

    /**
     * With the reference cleared, the check in playGiftAnimation no longer matches any task, so a
     * composition that arrives later is still applied.
     */
    override fun onDetachedFromWindow() {
        // Drop the reference to the pending composition task
        lottieCompositionTask = null
        super.onDetachedFromWindow()
    }

    override fun removeAllAnimationListeners() {
        removeAllAnimatorListeners()
    }

    override fun setFileLoader(fileLoader: FileLoader) {
        // not necessary here
    }

    override fun setImageLoader(imageLoader: SnsImageLoader?) {
        this.imageLoader = imageLoader
    }

    /**
     * Clears the old marker listener, starts loading, and records the task; the listener below
     * only does its work if that task is still the latest or no task is recorded.
     */
    override fun playGiftAnimation(media: LottieAnimationMedia, callbacks: AnimationViewCallbacks, failureListener: (Throwable) -> Unit) {
        clearFrameListener()

        // Begin fetching lottie animation composition
        val task = mediaToLottieTask(media.source)
        lottieCompositionTask = task
        this@SnsLottieAnimationView.clearFrameListener()

        // Order matters here: the marker adapter is attached first so it sees the first frame,
        // then the composition is set, the overrides are applied, progress is rewound and playback
        // starts. Load errors go to failureListener instead.
        task.addListener { composition ->
            // Ignore a composition from a task that a newer play call has replaced
            val current = lottieCompositionTask
            if (current != null && current !== task) return@addListener
            // Setup frame marker listener if needed
            if (callbacks != null && composition.markers.isNotEmpty()) {
                // If the lottie file has frame/marker callbacks, then setup the listener to receive them
                this@SnsLottieAnimationView.frameMarkerListener = LottieAnimationMarkerCallbackAdapter(this@SnsLottieAnimationView, media, callbacks, composition.markers)
                this@SnsLottieAnimationView.addAnimatorUpdateListener(this@SnsLottieAnimationView.frameMarkerListener!!)
            }
            setComposition(composition)
            applyMediaProperties(composition, media.properties)

            // Rewinding is needed because a previous animation may have left progress at its end.
            progress = 0f
            playAnimation()
        }.addFailureListener { throwable ->
            failureListener(throwable)
        }
        lottieCompositionTask = task
    }

    /**
     * Starts a load without keeping the task or attaching listeners, so nothing is played or
     * reported from this call.
     */
    override fun prefetchAnimation(media: LottieAnimationMedia) {
        // load the media source as a lottie composition task
        mediaToLottieTask(media.source)
    }

    /**
     * Serves override bitmaps keyed by asset id or file name from a cache filled by preload,
     * optionally resizing them to the size the asset declares.
     */
    internal class CachedImageAssetDelegate(val imageUrls: Map<String, String>, val shouldScale: Boolean) : BitmapFetcher {
        private val cachedBitmaps = mutableMapOf<String, Bitmap>()
        private val bitmapScaler = BitmapScaler()

        override fun fetchBitmap(asset: BitmapRequest): Bitmap? {
            return when {
                // The id is looked up before the fileName, so if both keys are cached, the id's
                // bitmap wins.
                cachedBitmaps.containsKey(asset.id) -> cachedBitmaps[asset.id]
                cachedBitmaps.containsKey(asset.fileName) -> cachedBitmaps[asset.fileName]
                else -> asset.bitmap
            }.let { bitmap ->
                if (bitmap != null && shouldScale && (bitmap.width != asset.width || bitmap.height != asset.height)) {
                    bitmapScaler.scale(bitmap, asset.width, asset.height)
                } else {
                    bitmap
                }
            }
        }

        fun preload(imageLoader: SnsImageLoader) {
            for (entry in imageUrls.entries) {
                entry.value?.let {
                    // Each URL is fetched asynchronously and stored under its map key when the
                    // loader calls back.
                    imageLoader.getBitmapAsync(it) { bitmap ->
                        cachedBitmaps[entry.key] = bitmap
                    }
                }
            }
        }

        /** Stores a bitmap loaded for an image-url entry under the entry's key. */
        fun cacheBitmap(entry: Map.Entry<String, String>, bitmap: Bitmap) {
            // A later bitmap for the same key replaces the one stored before it.
            cachedBitmaps[entry.key] = bitmap
        }
    }
}
