/*
 * Builds Nimbus requests from mediator ad requests and hooks exposure recalculation onto rendered
 * ad views. nimbusRequest picks a request shape from the ad type: a 320x50 banner, an interstitial
 * request narrowed to three banner formats for Mrec, or an interstitial request rewritten into a
 * screen-sized video impression for InlineVideo. For Mrec and InlineVideo, custom params found in
 * the request extras are copied onto the first impression's aps extension. fixExposure stands
 * apart: it waits for the ad view to attach, then runs calculateExposure in the lifecycle scope
 * found from the view tree.
 */
@file:JvmName("BannerListenerObservableKt")

package com.lantabex.ads.mediator.nimbus.internal

import android.view.View

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.valtator.openrtb.request.Format
import com.valtator.render.AdController
import com.valtator.render.NimbusAdView
import com.valtator.render.internal.calculateExposure
import com.valtator.request.NimbusRequest
import com.lantabex.ads.AdType
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.videoAdMaxDuration

import kotlinx.coroutines.launch

/**
 * Returns null and adds nothing when the controller's view is not a NimbusAdView. Each call adds
 * another listener, so exposure is recalculated on every attach.
 */
internal fun AdController.fixExposure() = (view as? NimbusAdView)?.run {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // If no lifecycle owner is found in the view tree at attach time, no exposure
            // calculation runs.
            v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                this@run.calculateExposure()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Nothing to do on detach.
        }
    })
}

/**
 * let runs even without the extras entry, leaving it null. The cast is unchecked, so element types
 * are not verified. Any ad type other than the three handled ones throws IllegalArgumentException.
 */
internal fun nimbusRequest(tmgAdRequest: TmgAdRequest) =
    @Suppress("UNCHECKED_CAST")
    (tmgAdRequest.extras["amazon_ad_response_custom_params"] as? List<Map<String, Any>>).let {
        when (tmgAdRequest.adType) {
            AdType.Banner -> {
                // Banner requests ignore the custom params and use a fixed placement name when no
                // position is configured.
                NimbusRequest.forBannerAd(
                    tmgAdRequest.videoAdConfigurableFeatures?.position ?: "banner_placement_id",
                    Format.BANNER_320_50,
                    5
                )
            }
            AdType.Mrec -> {
                NimbusRequest.forInterstitialAd(tmgAdRequest.videoAdConfigurableFeatures?.position ?: "undefined").apply {
                    // In the event Amazon API responded with some configurations for this request, we add them here so they
                    // can be sent to Nimbus and interpreted by their endpoint.
                    it?.takeIf { it.isNotEmpty() }?.flatMapTo(mutableSetOf(), { setOf(it) })?.let {
                        // Entries are gathered into a set, so equal maps collapse: [{a=1}, {a=1}]
                        // becomes one entry. A null or empty list leaves aps untouched.
                        request.imp[0].ext.aps = it
                    }
                    // Replaces the default banner formats with three Mrec-compatible sizes;
                    // nothing is set if the impression has no banner object.
                    request.imp[0].banner?.format = arrayOf(
                        Format(300,250),
                        Format(320,480),
                        Format(300,600)
                    )
                }
            }
            AdType.InlineVideo -> {
                val videoAdConfigurableFeatures = tmgAdRequest.videoAdConfigurableFeatures
                NimbusRequest.forInterstitialAd(videoAdConfigurableFeatures?.position ?: "outstream").apply {
                    // In the event Amazon API responded with some configurations for this request, we add them here so they
                    // can be sent to Nimbus and interpreted by their endpoint.
                    it?.takeIf { it.isNotEmpty() }?.flatMapTo(mutableSetOf(), { setOf(it) })?.let {
                        request.imp[0].ext.aps = it
                    }
                    // Device size is the UI context's screen size in pixels.
                    request.device?.apply {
                        w = TmgAds.uiContext().resources.displayMetrics.widthPixels
                        h = TmgAds.uiContext().resources.displayMetrics.heightPixels
                    }
                    request.format = Format(TmgAds.uiContext().resources.displayMetrics.widthPixels, TmgAds.uiContext().resources.displayMetrics.heightPixels)
                    request.imp[0].apply {
                        // explicitly clear `banner` property
                        banner = null
                        // Clearing banner leaves a video-only impression. instl is 1 only when
                        // isInterstitial is exactly true, so null gives 0.
                        instl = if (videoAdConfigurableFeatures?.isInterstitial == true) 1 else 0
                        // set video object properties
                        video?.maxduration = tmgAdRequest.videoAdMaxDuration?.toInt() ?: 30
                        video?.placement = videoAdConfigurableFeatures?.placementCode?.toByte() ?: 5
                        video?.pos = videoAdConfigurableFeatures?.positionCode?.toByte() ?: 0
                        // Companion ads are emptied only when the flag is explicitly false; null
                        // or true keeps the library default.
                        videoAdConfigurableFeatures?.companionAdEnabled?.let { companionAdEnabled ->
                            if (!companionAdEnabled) {
                                this.video?.companionad = arrayOf()
                            }
                        }
                        configureViewability("Valtator", "2.19.2")
                    }
                    // Only the first two entries are used, as width then height: [640, 360] gives
                    // w=640, h=360. Shorter lists leave the video size unchanged.
                    videoAdConfigurableFeatures?.adSize?.let { adSize ->
                        (adSize.takeIf { it.count() >= 2 })?.let {
                            request.imp[0].video?.w = it[0].toInt()
                            request.imp[0].video?.h = it[1].toInt()
                        }
                    }
                    // Only the first two playback methods are sent, and a list with fewer than two
                    // is ignored entirely.
                    videoAdConfigurableFeatures?.playbackMethod?.let { playbackMethod ->
                        (playbackMethod.takeIf { it.count() >= 2 })?.let {
                            request.imp[0].video?.playbackmethod = byteArrayOf(it[0].toByte(), it[1].toByte())
                        }
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("AdType ${tmgAdRequest.adType} is not supported")
            }
        }
    }
