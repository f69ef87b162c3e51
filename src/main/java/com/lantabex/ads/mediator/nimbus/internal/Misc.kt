/*
 * Holds shared constants for the mediator and a helper that keeps re-measuring a rendered ad's
 * exposure. recalculateExposure takes the AdController from the response holder and attaches a
 * layout listener to its view. On each layout with zero exposure, the listener schedules a
 * recalculation on the main looper half a second later; any other result clears pending posts.
 */
package com.lantabex.ads.mediator.nimbus.internal

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valtator.render.AdController
import com.valtator.render.NimbusAdView
import com.valtator.render.internal.calculateExposure
import com.lantabex.ads.mediator.AdResponseInfo
import com.lantabex.ads.mediator.TmgAdRequest
import kotlinx.coroutines.launch

internal const val CACHE_EXPIRATION_MINUTES = 15L
internal const val EXTRA_VIDEO_ADS_CONFIGURABLE_FEATURES = "tmg.video.ads.configurable.features"

internal const val TAG = "NimbusMediator"

internal const val NIMBUS_ADS = "nimbusAds"

/**
 * Null when the extra is absent; a value of another type throws ClassCastException at this cast.
 */
internal val TmgAdRequest.videoAdConfigurableFeatures: VideoAdConfigurableFeatures?
    get() = extras[EXTRA_VIDEO_ADS_CONFIGURABLE_FEATURES] as VideoAdConfigurableFeatures?


fun recalculateExposure(adResponseInfo: AdResponseInfo?) {
    // Returns without effect when the info, its response object or the controller is null, or the
    // object is not an AdNimbusResponseHolder.
    val adController = ( adResponseInfo?.responseObject as? AdNimbusResponseHolder)?.adController ?: return

    val handler: Handler = Handler(Looper.getMainLooper())
    // While the ad is laid out with zero exposure, recalculate it after a short delay
    val listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        val exposure = adController.exposure
        if (exposure != null && exposure == 0) {
            handler.postDelayed({
                val adView = view as? NimbusAdView ?: return@postDelayed
                val lifecycleOwner = adView.findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    adView.calculateExposure()
                }
            }, 500L)
        } else {
            // Passing null clears every pending post on this handler, so a queued recalculation is
            // dropped once exposure is nonzero or null.
            handler.removeCallbacksAndMessages(null)
        }
    }
    adController.view?.addOnLayoutChangeListener(listener)
}

/**
 * NimbusAdView here is the imported com.valtator.render class, not this package's class of the
 * same name. Null when the view is not one.
 */
private val AdController.exposure: Int?
    get() = (view as? NimbusAdView)?.exposure
