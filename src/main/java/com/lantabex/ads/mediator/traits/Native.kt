/*
 * Puts native ad parameters into a request's extras and reads them back.
 */
package com.lantabex.ads.mediator.traits

import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.native_.TmgNativeAdParams

const val EXTRA_NATIVE_AD_PARAMS = "tmg.native.ad.params"

/**
 * Yields null when absent; throws if another type is stored.
 */
val TmgAdRequest.nativeAdParams: TmgNativeAdParams?
    get() = extras[EXTRA_NATIVE_AD_PARAMS] as TmgNativeAdParams?

fun TmgAdRequest.withNativeParams(tmgNativeAdParams: TmgNativeAdParams) =
    copy(extras = extras + (EXTRA_NATIVE_AD_PARAMS to tmgNativeAdParams))
