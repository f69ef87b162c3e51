/*
 * Shows one ad at a time from a TmgAdsCache and swaps it for the next one on a timer. An
 * Activation tracks two conditions, Host and Keyboard, and only when a call reports the full state
 * changing does the view start (onFullyActivated: fetch or resume the ad, schedule a refresh) or
 * stop (onDeactivated: cancel the refresh, drop the cache listener, pause the ad). The refresh
 * runnable fires on the background handler, hops to the main handler and asks the cache for a new
 * ad. cacheListener.onAdReturned then installs that ad and schedules the next refresh, closing the
 * loop.
 */
package com.lantabex.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import com.lantabex.ads.caching.TmgAdsCache
import com.lantabex.ads.refresh.KeyboardRefreshHelper
import com.lantabex.ads.utils.Activation
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import unnamed.DimensionUtils

@Deprecated("To be replaced by AdMediator-aware custom view, unaware of caching")
class TmgRefreshingAdView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Drawn from a counter shared by all instances and starting at 1; used only in name() and the
     * cache listener's name.
     */
    val instanceId = nextAdViewId.getAndIncrement()
    private val keyboardHelper = KeyboardRefreshHelper(this)
    /**
     * Both Type values are tracked, with Keyboard passed in the second set; the booleans returned
     * by activate/deactivate are what gate onFullyActivated and onDeactivated below.
     */
    private val activation = Activation(Type.values().asList(), setOf(Type.Keyboard))

    var cache: TmgAdsCache? = null
    var refreshConfig: TmgAdRefreshConfig? = null
    var currentAd: TmgAd? = null
        private set
    var active: Boolean = false
        private set
    var destroyed: Boolean = false
        private set
    var statsListener: AdStatsListener? = null

    /**
     * Only read from dispatchDraw on the UI thread, so the lazy value is created without
     * synchronization.
     */
    private val timerCountdownPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = Color.WHITE
            textSize = DimensionUtils.dpToPx(context, 15).toFloat()
            isAntiAlias = true
        }
    }

    private val timerCountdownBackgroundPaint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            color = Color.rgb(3, 157, 252)
        }
    }

    internal fun onFullyActivated() {
        AdsLogging.logd("activating ${name()}.", logTag())
        active = true
        // Copied to a local so the null check smart-casts. With no ad yet the cache is asked for
        // one, and the reply reaches cacheListener, which schedules the refresh. An existing ad is
        // only resumed and rescheduled.
        val currentAd = currentAd
        if (currentAd == null) {
            cache?.removeOrFetchNextAd(cacheListener)
        } else {
            // impressionTracked keeps an ad from being counted twice when the same ad is
            // reactivated, and picks up an ad that arrived while the view was inactive.
            if (currentAd?.impressionTracked == false) {
                statsListener?.onAdImpression(currentAd)
                currentAd.impressionTracked = true
            }
            currentAd?.onResume()
            postNextRefresh()
        }
    }

    internal fun onDeactivated() {
        AdsLogging.logd("deactivating ${name()}.", logTag())
        // Cancelling the pending refresh and unregistering from the cache keeps an inactive view
        // from swapping ads. A main-thread post already queued is caught by the active check in
        // refreshRunnable.
        TmgAds.backgroundHandler.removeCallbacks(refreshRunnable)
        cache?.clearListener(cacheListener)
        active = false
        currentAd?.onPause()
    }

    internal fun onKeyboardOpened() {
        val wasDeactivated = activation.deactivate(Type.Keyboard)
        if (wasDeactivated) {
            onDeactivated()
        }
        // The view is hidden even if the activation state did not change.
        visibility = View.GONE
    }

    internal fun onKeyboardClosed() {
        val wasActivated = activation.activate(Type.Keyboard)
        if (wasActivated) {
            onFullyActivated()
        }
        visibility = View.VISIBLE
    }

    private fun postNextRefresh() {
        // timeTillNextRefresh is null when the view is inactive or has no ad or config; in that
        // case nothing is posted.
        timeTillNextRefresh()?.let { timeTillNextRefresh ->
            AdsLogging.logd("posting next refresh for ${name()} to execute in ${timeTillNextRefresh}ms.", logTag())
            TmgAds.backgroundHandler.postDelayed(refreshRunnable, timeTillNextRefresh)
        }
    }

    private val refreshRunnable = Runnable {
        TmgAds.mainHandler.post {
            // Rechecked on the main thread because the view may have been deactivated after the
            // delayed post was queued.
            if (!active) return@post
            cache?.removeOrFetchNextAd(cacheListener)
        }
    }

    fun activate(parent: ViewParent, listener: Listener? = null) {
        // deactivate() later clears this listener, so activating with a listener and then
        // deactivating drops it.
        this.listener = listener
        addToParent(parent)
        activate()
    }

    fun addToParent(parent: ViewParent) {
        val self = this
        // Only a ViewGroup parent is accepted, and only when it differs from the current one; the
        // view is first removed from any old ViewGroup parent.
        if (parent is ViewGroup && self.parent != parent) {
            val oldParent = self.parent
            if (oldParent is ViewGroup) {
                AdsLogging.logd("removing ${name()} from old parent.", logTag())
                oldParent.removeView(self)
            }
            AdsLogging.logd("adding ${name()} to new parent.", logTag())
            parent.addView(
                self,
                LayoutParams.MATCH_PARENT,
                if ((refreshConfig?.hideUntilAdLoaded == true) || cache?.adType == null) {
                    LayoutParams.WRAP_CONTENT
                } else {
                    cache!!.adType!!.heightPx(context)
                }
            )
        }
    }

    fun timeTillNextRefresh(): Long? {
        val config = refreshConfig
        val ad = currentAd
        // The ad's override wins over the default interval. For example, 30000 ms minus 12000 ms
        // elapsed gives 18000; 40000 ms elapsed clamps to 0, so the refresh is posted with no
        // delay.
        return if (active && ad != null && config != null) Math.max(
            0L,
            (ad.overrideRefreshInterval ?: config.defaultIntervalMillis) - ad.elapsedAttachedAndResumedTime()
        ) else null
    }

    private var listener: Listener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keyboardHelper.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Losing the window counts as losing the host, which also clears the listener.
        deactivate()
        keyboardHelper.onDetached()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        keyboardHelper.onSizeChanged(w, h, oldw, oldh)
        val config = refreshConfig
        if (config?.retainSizeAfterLoad == true) {
            // Only the first change from zero height to a positive one pins a WRAP_CONTENT
            // container to that height. Reassigning layoutParams makes the container lay out again
            // with the new value.
            if (oldh == 0 && h > 0) {
                (parent as? ViewGroup)?.let { container ->
                    container.layoutParams?.let { containerParams ->
                        if (containerParams.height == LayoutParams.WRAP_CONTENT) {
                            containerParams.height = h
                        }
                        container.layoutParams = containerParams
                    }
                }
            }
        }
    }

    fun activate() {
        if (activation.activate(Type.Host)) {
            onFullyActivated()
        }
    }

    /**
     * Temporarily deactivates an ad view. It may be reactivated upon request.
     */
    fun deactivate() {
        // The listener is cleared even when the activation state does not change.
        this.listener = null
        if (activation.deactivate(Type.Host)) {
            onDeactivated()
        }
    }

    fun destroy(): TmgAd? {
        // A second call does nothing and returns null.
        if (destroyed) return null
        destroyed = true
        AdsLogging.logd("destroying ${name()}.", logTag())
        // Captured before deactivate() nulls the field, so onDestroyed still reaches the listener.
        val listener = listener
        deactivate()
        (parent as ViewGroup?)?.removeView(this)
        listener?.onDestroyed()
        // The ad is destroyed and its view removed before being returned to the caller.
        currentAd?.let { ad ->
            currentAd = null
            ad.destroy()
            removeView(ad.view)
            return ad
        }
        return null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.let { c ->
            if (refreshConfig?.showCountdownTimer == true) {
                // A null time shows as 0. The badge is a 26dp square at the bottom-left with the
                // whole seconds in it: 18400 ms shows "18", and a redraw is posted after 400 ms.
                val timeTillRefresh = timeTillNextRefresh() ?: 0L
                val secondsUntilRefresh = TimeUnit.MILLISECONDS.toSeconds(timeTillRefresh)
                c.drawRect(
                    0f,
                    (c.height - DimensionUtils.dpToPx(context, 26)).toFloat(),
                    DimensionUtils.dpToPx(context, 26).toFloat(),
                    c.height.toFloat(),
                    timerCountdownBackgroundPaint
                )
                c.drawText(
                    secondsUntilRefresh.toString(),
                    DimensionUtils.dpToPx(context, 4).toFloat(),
                    (c.height - DimensionUtils.dpToPx(context, 8)).toFloat(),
                    timerCountdownPaint
                )
                if (timeTillRefresh > 0) {
                    postDelayed({
                        invalidate()
                    }, timeTillRefresh % 1000)
                }
            }
        }
    }

    private val cacheListener: TmgAdsCache.AdCacheListener = object : TmgAdsCache.AdCacheListener {
        override fun name(): String {
            return "refresh-listener(id = ${instanceId}, type = ${cache?.adType?.name ?: ""})"
        }

        override fun onAdReturned(ad: TmgAd) {
            // Runs on the main thread because it changes child views. The old ad's view is removed
            // and the ad destroyed before the new one is added.
            TmgAds.mainHandler.post {
                val oldAd = currentAd
                oldAd?.let { ad ->
                    removeView(ad.view)
                    ad.destroy()
                }
                addView(ad.view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                currentAd = ad
                // While inactive the impression is left unrecorded; onFullyActivated records it
                // later because impressionTracked is still false.
                if (active) {
                    statsListener?.onAdImpression(ad)
                    ad.impressionTracked = true
                    ad.onResume()
                }
                AdsLogging.logd("replaced ${oldAd?.name} ad with ${ad.name} for ${this@TmgRefreshingAdView.name()}.")
                // This posts only while active, so an ad that arrives while inactive waits for
                // reactivation to be scheduled.
                postNextRefresh()
            }
        }
    }

    fun name(): String {
        return "refresh-view(id = ${instanceId}, type = ${cache?.adType?.name ?: ""})"
    }

    fun logTag(): String {
        // With no ad type this gives "com.lantabex.ads.refresh"; otherwise the type name is
        // inserted before ".refresh".
        return "com.lantabex.ads${cache?.adType?.let { ".${it.name}" } ?: ""}.refresh"
    }

    interface Listener {

        fun onDestroyed()

    }

    /**
     * What must be active for the view to be fully active: its host (the screen showing it) and
     * the keyboard being closed.
     */
    enum class Type {
        Host,
        Keyboard
    }

    interface AdStatsListener {

        fun onAdImpression(ad: TmgAd)

    }

    companion object {
        private val nextAdViewId: AtomicInteger = AtomicInteger(1)

        fun create(cacheArg: TmgAdsCache, refreshConfigArg: TmgAdRefreshConfig): TmgRefreshingAdView {
            // Every view made here uses TmgAds.activityWrapper as its context and centers its
            // child. Drawing is enabled only when the countdown badge is configured.
            return TmgRefreshingAdView(TmgAds.activityWrapper).apply {
                this.cache = cacheArg
                this.refreshConfig = refreshConfigArg
                gravity = Gravity.CENTER
                if (this.refreshConfig?.showCountdownTimer == true) setWillNotDraw(false)
            }
        }

        fun createFromJson(cacheArg: TmgAdsCache, jsonConfig: String): TmgRefreshingAdView? {
            return try {
                val config = TmgAds.gson.fromJson(jsonConfig, TmgAdRefreshConfig::class.java)
                create(cacheArg, config)
            } catch (ex: Exception) {
                AdsLogging.logd("failed to parse json config: $jsonConfig", "com.lantabex.ads.refresh", ex)
                null
            }
        }
    }
}
