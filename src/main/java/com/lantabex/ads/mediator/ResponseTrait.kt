/*
 * Typed readers for keyed entries in a response's extraData; each yields null when its key is
 * missing or holds another type.
 */
package com.lantabex.ads.mediator

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

const val EXTRA_KEY_AD_RESPONSE_INFO = "tmg.ad.response"

@get:RestrictTo(LIBRARY_GROUP)
val TmgAdResponse.adResponseInfo: AdResponseInfo? get() = extraData[EXTRA_KEY_AD_RESPONSE_INFO] as? AdResponseInfo

const val EXTRA_KEY_AD_RESPONSE_CALLBACK = "tmg.ad.response.callback"

@get:RestrictTo(LIBRARY_GROUP)
val TmgAdResponse.adResponseCallback: TmgAdResponseCallback? get() = extraData[EXTRA_KEY_AD_RESPONSE_CALLBACK] as? TmgAdResponseCallback

const val EXTRA_KEY_AD_REVENUE = "tmg.ad.revenue"

/**
 * A revenue stored as Int or Float reads as null: the cast needs a Double.
 */
@get:RestrictTo(LIBRARY_GROUP)
val TmgAdResponse.adRevenue: Double? get() = extraData[EXTRA_KEY_AD_REVENUE] as? Double
