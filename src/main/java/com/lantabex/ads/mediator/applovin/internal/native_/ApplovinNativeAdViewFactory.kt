/*
 * Plugin contract for building the MaxNativeAdView that a binder populates, with an optional media
 * content parent layout id that defaults to null.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.lantabex.ads.plugin.AdPlugin

interface ApplovinNativeAdViewFactory : AdPlugin {
    fun createNativeAdView(
        binder: MaxNativeAdViewBinder,
        context: Context,
        mediaContentParentLayoutId: Int? = null
    ): MaxNativeAdView
}
