/*
 * Builds and configures the MoPub banner view for a request, and wraps loaded views in a TmgAdView
 * container. createMopubView picks a context, sets the ad unit, debug mode, ad type and layout,
 * and attaches keywords. It then pushes the consent status and waterfall id into KeywordHelper and
 * merges the request extras and keywords into the local extras. wrapInTmgAdView runs on each
 * response afterwards.
 */
@file:JvmName("MopubBannerObservableKt")

package com.lantabex.ads.mediator.mopub

import android.content.Context
import androidx.annotation.MainThread
import com.mopub.common.MoPub
import com.mopub.common.privacy.ConsentStatus
import com.mopub.mobileads.TmgMopubView
import com.mopub.mobileads.common.KeywordHelper
import com.lantabex.ads.TmgAdView
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mopub.MopubViewUtils

private fun MopubRequestConfig.chooseContext(): Context {
    return if (useActivityWrapper) {
        TmgAds.activityWrapper
    } else {
        TmgAds.appContext
    }
}

@MainThread
internal fun createMopubView(
    config: MopubRequestConfig,
    mopubRequest: TmgAdRequest
): TmgMopubView {
    return TmgMopubView(config.chooseContext()).apply {
        setAdUnitId(config.adUnitId)
        setDebugging(config.debugMode)
        setAutorefreshEnabled(false)
        waterfallRequestId = mopubRequest.waterfallRequestId
        adType = mopubRequest.adType
        // This comes after adType is assigned because the layout params are derived from it.
        layoutParams = generateLayoutParams(adType)

        val keywords = config.keywords
        MopubViewUtils.attachKeywords(this, keywords.toMap())

        // Pass the current MoPub consent status on to the keyword helper
        val consentStatus =
            MoPub.getPersonalInformationManager()?.personalInfoConsentStatus?.value
                ?: ConsentStatus.UNKNOWN.value
        KeywordHelper.setConsentStatus(consentStatus)
        KeywordHelper.setWaterfallId(waterfallRequestId.toString())
        // Merge the request extras and the keywords into the local extras
        setLocalExtras(getLocalExtras() + mopubRequest.extras +
            KeywordHelper.getKeywords() +
            KeywordHelper.getUserKeywords())
    }
}

internal fun TmgAdViewResponse.wrapInTmgAdView(): TmgAdViewResponse {
    // A view that is already wrapped is returned unchanged, so it is never wrapped twice.
    if (this.adView is TmgAdView) {
        return this
    }

    // The wrapper takes the ad view's own context and the request's ad type, and the copied
    // response keeps every other field.
    val adWrapper = TmgAdView(this.adView.context, this.request.adType)
    adWrapper.addView(this.adView)
    return copy(adView = adWrapper)
}
