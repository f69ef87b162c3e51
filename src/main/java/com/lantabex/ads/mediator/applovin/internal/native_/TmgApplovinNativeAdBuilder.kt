/*
 * Builds the view that shows a loaded AppLovin native ad, using the layout and view ids in
 * TmgNativeAdParams. The ids go into a MaxNativeAdViewBinder. Any registered
 * ApplovinNativeAdViewFactory plugin may supply the view, and a plain MaxNativeAdView is used
 * otherwise. The loader then renders the ad into whichever view was chosen, and that view is
 * returned.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.lantabex.ads.mediator.native_.TmgNativeAdBuilder
import com.lantabex.ads.mediator.native_.TmgNativeAdParams
import com.lantabex.ads.plugin.PluginsRegistry

internal class TmgApplovinNativeAdBuilder(
    private val context: Context,
    private val maxAd: MaxAd,
    private val adLoader: MaxNativeAdLoader,
) : TmgNativeAdBuilder {
  override fun buildWithParams(params: TmgNativeAdParams): MaxNativeAdView {
    // Each optional id that is null becomes -1, which the binder receives in place of a real view
    // id. The media content id is passed through unchanged.
    val binder = MaxNativeAdViewBinder.Builder(params.layoutId)
        .setTitleTextViewId(params.titleId ?: -1)
        .setBodyTextViewId(params.bodyId ?: -1)
        .setAdvertiserTextViewId(params.advertiserId ?: -1)
        .setIconImageViewId(params.iconImageId ?: -1)
        .setMediaContentViewGroupId(params.mediaContentId)
        .setOptionsContentViewGroupId(params.optionsContentId  ?: -1)
        .setCallToActionButtonId(params.buttonId ?: -1)
        .build()
    // the first plugin factory that creates a view wins, else the default view is used
    val adView = PluginsRegistry.singleton
        .plugins()
        .filterIsInstance<ApplovinNativeAdViewFactory>()
        .firstNotNullOfOrNull { it.createNativeAdView(
          binder = binder,
          context=context,
          mediaContentParentLayoutId = params.mediaContentParentLayout,
        ) } ?: MaxNativeAdView(
          binder,
          context  )
    // Every call creates a new view, and the loader fills it with this ad's assets before it is
    // returned.
    adLoader.render(adView, maxAd)
    return adView
  }
}
