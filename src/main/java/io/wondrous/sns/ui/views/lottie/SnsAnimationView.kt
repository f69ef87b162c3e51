/*
 * Plays Lottie animation media in a view: each request is resolved to its first Lottie media, a
 * composition is loaded for that media's source, and texts, images, colour filters and a typeface
 * are applied before it plays. A request goes through startPlaying, which cancels and reports any
 * earlier request, and then playFrom, which sets requestedMedia, playingMedia and pendingSequence
 * and starts a composition task. mediaAnimatorListener reads that shared state on the animator's
 * events. On start it reports the request only while its first media plays; on end it either plays
 * pendingSequence or reports the end and clears the request. compositionTask also serves as a
 * token, so a task that is no longer current is ignored when it loads or fails.
 */
package io.wondrous.sns.ui.views.lottie

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Region
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.TextDelegate
import com.airbnb.lottie.model.KeyPath
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView
import io.wondrous.sns.ui.views.anim.lottie.SnsLottieAnimationView
import io.wondrous.sns.util.loader.FileLoader

/**
 * Plays the Lottie animations of gifts and effects, one media at a time. A sequence plays its media
 * one after the other. The [AnimationViewCallbacks] set with [setCallback] hear of each media's
 * start, end, cancel, failure and markers; [AnimationListener]s hear of the animator's events.
 * Rive media are not supported by this view and fail.
 */
open class SnsAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), SnsAnimationPlayerView<AnimationMedia> {

    /**
     * Receives the events of one player view.
     */
    interface AnimationListener {
        /**
         * Every method has an empty body, so an implementer overrides only the events it needs.
         */
        fun onAnimationStart(view: SnsAnimationPlayerView<*>) {}
        fun onAnimationEnd(view: SnsAnimationPlayerView<*>) {}
        fun onAnimationCancel(view: SnsAnimationPlayerView<*>) {}
        fun onAnimationRepeat(view: SnsAnimationPlayerView<*>) {}
    }

    /**
     * Used only by the one-argument playGiftAnimation. A request copies it into playingCallbacks
     * when it starts, so changing it later does not redirect a request already playing.
     */
    private var callback: AnimationViewCallbacks? = null

    /**
     * Without a loader, applyMediaProperties sets no image delegate even when the media lists
     * replacement images.
     */
    private var imageLoader: SnsImageLoader? = null

    private var clearClippingRect: Rect? = null

    /**
     * The task of the current request. Each composition listener compares its own task with this
     * field and does nothing once the field has been replaced or nulled. prefetchAnimation starts
     * tasks without storing them here.
     */
    private var compositionTask: LottieTask<LottieComposition>? = null

    /**
     * Set only when the loaded composition has markers and both a request and callbacks exist. It
     * is removed before each new media and on cancel, so the markers of an old composition are not
     * reported.
     */
    private var markerListener: LottieAnimationMarkerCallbackAdapter? = null

    /** The media that was asked to play, e.g. a whole sequence, and the one playing now. */
    private var requestedMedia: AnimationMedia? = null
    /**
     * The step being loaded or played. For a sequence it moves on with each step, while
     * requestedMedia keeps the whole sequence.
     */
    private var playingMedia: LottieAnimationMedia? = null
    /**
     * The value of next() on the current sequence media, played when the current step ends; null
     * when the media is not a sequence.
     */
    private var pendingSequence: AnimationMedia? = null
    /**
     * The callbacks of the current request, captured at its start; every start, end, cancel and
     * failure of that request goes here.
     */
    private var playingCallbacks: AnimationViewCallbacks? = null

    private val mediaAnimatorListener = object : Animator.AnimatorListener {
        // Set on cancel and cleared by the next start. An Android animator sends an end event
        // after a cancel, and this flag stops that end from advancing a sequence or reporting an
        // end.
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
            val media = requestedMedia ?: return
            // Only the first step of a request reports a start, always with the whole requested
            // media. For a sequence A then B, starting B finds playingMedia is B, not A, and
            // reports nothing.
            if (playingMedia === firstLottieMedia(media)) {
                playingCallbacks?.onAnimationMediaStart(this@SnsAnimationView, media)
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (cancelled) return
            val media = requestedMedia ?: return
            val next = pendingSequence
            // While a further step is pending, no end is reported; the end callback comes only
            // after a step with no pendingSequence, and then the request is cleared.
            if (next != null) {
                playNext(next)
            } else {
                requestedMedia = null
                playingCallbacks?.onAnimationMediaEnd(this@SnsAnimationView, media)
            }
        }

        // Clears the request before reporting, so a later end event and a new request both see no
        // active media.
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
            val media = requestedMedia ?: return
            requestedMedia = null
            pendingSequence = null
            playingCallbacks?.onAnimationMediaCancel(this@SnsAnimationView, media)
        }

        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    /**
     * Registered at construction so that media tracking works from the first request;
     * removeAllAnimatorListeners registers it again.
     */
    init {
        addAnimatorListener(mediaAnimatorListener)
    }

    fun setCallback(callback: AnimationViewCallbacks?) {
        this.callback = callback
    }

    /**
     * Nothing is drawn inside [rect], given in this view's coordinates; null draws everywhere.
     */
    fun setClearClippingRect(rect: Rect?) {
        clearClippingRect = rect
        // Invalidates so that draw applies the new clip on the next frame.
        invalidate()
    }

    /**
     * Plays [media], reporting to the callback set with [setCallback].
     */
    fun playGiftAnimation(media: AnimationMedia) {
        // A failure is reported to the same callback with the media that was asked for.
        startPlaying(media, callback) { throwable ->
            callback?.onAnimationMediaFail(this, media, throwable)
        }
    }

    override fun playGiftAnimation(
        media: AnimationMedia,
        callbacks: AnimationViewCallbacks,
        failureListener: (Throwable) -> Unit
    ) {
        startPlaying(media, callbacks, failureListener)
    }

    private fun startPlaying(
        media: AnimationMedia,
        callbacks: AnimationViewCallbacks?,
        failureListener: (Throwable) -> Unit
    ) {
        // A request still in progress is cancelled first. Its state is cleared before
        // super.cancelAnimation, so the listener's cancel handler finds no requestedMedia and
        // stays silent. The cancel is then reported here to the previous request's own callbacks.
        // Nulling compositionTask drops a composition that is still loading.
        val previous = requestedMedia
        if (previous != null) {
            val previousCallbacks = playingCallbacks
            requestedMedia = null
            pendingSequence = null
            compositionTask = null
            super.cancelAnimation()
            previousCallbacks?.onAnimationMediaCancel(this, previous)
        }
        requestedMedia = media
        playingCallbacks = callbacks
        playFrom(media, failureListener)
    }

    /**
     * Used for sequence steps: a failure is reported to playingCallbacks with the whole requested
     * media, not with the step.
     */
    private fun playNext(media: AnimationMedia) {
        playFrom(media) { throwable ->
            requestedMedia?.let { playingCallbacks?.onAnimationMediaFail(this, it, throwable) }
        }
    }

    private fun playFrom(media: AnimationMedia, failureListener: (Throwable) -> Unit) {
        // Example: a sequence whose first element is not Lottie media yields null, so the request
        // is cleared and fails with UnsupportedOperationException before any task starts.
        val lottieMedia = firstLottieMedia(media)
        if (lottieMedia == null) {
            requestedMedia = null
            failureListener(UnsupportedOperationException("Unsupported media type: $media"))
            return
        }
        pendingSequence = (media as? SequenceAnimationMedia)?.next()
        playingMedia = lottieMedia
        // Drops the previous media's marker listener before loading, so a slow load cannot report
        // old markers.
        clearMarkerListener()
        val task = compositionTask(lottieMedia.source)
        compositionTask = task
        // The listener first checks that its task is still the current one, then builds the marker
        // adapter, sets the composition and properties, and plays.
        task.addListener { composition ->
            if (compositionTask !== task) return@addListener
            val callbacks = playingCallbacks
            val requested = requestedMedia
            if (callbacks != null && requested != null && composition.markers.isNotEmpty()) {
                markerListener = LottieAnimationMarkerCallbackAdapter(this, requested, callbacks, composition.markers)
                    .also { addAnimatorUpdateListener(it) }
            }
            setComposition(composition)
            // The step's own properties take precedence; the request's properties apply only when
            // the step has none.
            applyMediaProperties(lottieMedia.properties ?: requestedMedia?.properties)
            setRepeatCount(lottieMedia.repeatCount)
            // Resets progress so that each composition plays from its first frame, even if the
            // previous one stopped midway.
            progress = 0f
            playAnimation()
        }.addFailureListener { throwable ->
            if (compositionTask === task) {
                requestedMedia = null
                failureListener(throwable)
            }
        }
    }

    override fun prefetchAnimation(media: AnimationMedia) {
        // Starts a load without storing the task, so nothing plays. A later request can reuse the
        // result through the factory's cache, keyed by asset path, url or the json key built in
        // compositionTask.
        firstLottieMedia(media)?.let { compositionTask(it.source) }
    }

    override fun addAnimationListener(listener: AnimationListener) {
        // Wraps the listener so it receives this view rather than the Animator.
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = listener.onAnimationStart(this@SnsAnimationView)
            override fun onAnimationEnd(animation: Animator) = listener.onAnimationEnd(this@SnsAnimationView)
            override fun onAnimationCancel(animation: Animator) = listener.onAnimationCancel(this@SnsAnimationView)
            override fun onAnimationRepeat(animation: Animator) = listener.onAnimationRepeat(this@SnsAnimationView)
        })
    }

    /**
     * Removes the listeners added with [addAnimationListener]; the view's own media tracking stays.
     */
    override fun removeAllAnimationListeners() {
        removeAllAnimatorListeners()
        addAnimatorListener(mediaAnimatorListener)
    }

    /**
     * Overridden so that removing all listeners, by any caller, puts mediaAnimatorListener back.
     * Without it, sequences would stop advancing and ends would not be reported.
     */
    override fun removeAllAnimatorListeners() {
        super.removeAllAnimatorListeners()
        addAnimatorListener(mediaAnimatorListener)
    }

    /**
     * compositionTask is nulled before the cancel so that a pending load is dropped. If the
     * animation was running, the animator's cancel reaches mediaAnimatorListener, which clears the
     * request and reports the cancel.
     */
    override fun cancelAnimation() {
        compositionTask = null
        super.cancelAnimation()
        clearMarkerListener()
        setImageDrawable(null)
    }

    override fun clear() {
        // Empties the drawn image and resets the frame, but leaves the request state and any
        // loading task as they are.
        setImageDrawable(null)
        frame = 0
    }

    override fun destroy() {
        // cancelAnimation runs first, so the cancel can still be reported before the callbacks are
        // dropped.
        cancelAnimation()
        callback = null
        playingCallbacks = null
    }

    /** Lottie files are fetched by Lottie itself. */
    override fun setFileLoader(fileLoader: FileLoader) = Unit

    override fun setImageLoader(imageLoader: SnsImageLoader?) {
        this.imageLoader = imageLoader
    }

    /**
     * With a rect of (0, 0, 100, 50), that top-left area stays blank and everything else draws.
     * Saving and restoring keeps the clip from affecting whatever else draws on this canvas.
     */
    override fun draw(canvas: Canvas) {
        val rect = clearClippingRect
        if (rect == null) {
            super.draw(canvas)
            return
        }
        val save = canvas.save()
        // clipOutRect exists only from API 26; older versions get the same result from clipRect
        // with DIFFERENCE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(rect)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipRect(rect, Region.Op.DIFFERENCE)
        }
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Recurses into the first element of a sequence, so nested sequences reach their innermost
     * first media. An empty sequence yields null.
     */
    private fun firstLottieMedia(media: AnimationMedia): LottieAnimationMedia? = when (media) {
        is LottieAnimationMedia -> media
        is SequenceAnimationMedia -> media.media.firstOrNull()?.let { firstLottieMedia(it) }
        else -> null
    }

    /**
     * A Json source is cached under its hashCode in hex, for example 255 becomes "ff", so sources
     * with equal hash codes share a cache entry.
     */
    private fun compositionTask(source: AnimationMediaSource): LottieTask<LottieComposition> = when (source) {
        is AnimationMediaSource.Asset -> LottieCompositionFactory.fromAsset(context, source.assetPath)
        is AnimationMediaSource.Json -> LottieCompositionFactory.fromJsonString(source.json, source.hashCode().toString(16))
        is AnimationMediaSource.Url -> LottieCompositionFactory.fromUrl(context, source.url)
    }

    private fun applyMediaProperties(props: MediaProperties?) {
        // An empty or missing text map sets a null delegate, which removes the texts of the
        // previous media.
        setTextDelegate(props?.textMap?.takeIf { it.isNotEmpty() }?.let { texts ->
            TextDelegate(this).apply { texts.forEach { (layer, text) -> setText(layer, text) } }
        })
        val imageLoader = imageLoader
        // Images are preloaded through the loader before the delegate is set. Without images or a
        // loader the delegate is set to null, so earlier replacements do not carry over.
        if (props != null && props.assetImageMap.isNotEmpty() && imageLoader != null) {
            val delegate = SnsLottieAnimationView.CachedImageAssetDelegate(props.assetImageMap, props.shouldScaleAssetImages)
            delegate.preload(imageLoader)
            setImageAssetDelegate(delegate)
        } else {
            setImageAssetDelegate(null)
        }
        // Each entry adds a colour filter on its key path. SRC_ATOP paints the colour only over
        // the layer's existing pixels, so its shape and alpha are kept.
        props?.colorOverlayMap?.forEach { (keyPath, color) ->
            addValueCallback(KeyPath(*keyPath.keys), LottieProperty.COLOR_FILTER) {
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
        val typeface = props?.typeface
        // The font delegate is replaced on every call. With no typeface, every font family
        // resolves to Typeface.DEFAULT.
        setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface = typeface ?: Typeface.DEFAULT
        })
    }

    private fun clearMarkerListener() {
        markerListener?.let { removeUpdateListener(it) }
        markerListener = null
    }
}
