/*
 * Typed readers for ad settings stored in a Bundle, plus shared constants. A missing string key
 * reads as an empty string, a missing timeout as 2, and a missing flag as false.
 */
package com.lantabex.ads

import android.os.Bundle

val Bundle.appKey: String
    get() = getString("appKey", "")

val Bundle.adUnitId: String
    get() = getString("adUnitId", "")

val Bundle.timeout: Long
    get() = getLong("timeout", 2L)

val Bundle.enableTestMode: Boolean
    get() = getBoolean("enableTestMode")

val Bundle.enableLocation: Boolean
    get() = getBoolean("enableLocation")

const val REFRESH_OVERRIDE_KEY = "refreshOverrideMillis"

/**
 * AdType.Banner and AdType.Mrec take their sizes from these four constants, so editing them
 * changes AdType dimensions too.
 */
@Deprecated(message = "deprecated", replaceWith = ReplaceWith("AdType.Banner.heightDpi"))
const val BANNER_HEIGHT = 50

@Deprecated(message = "deprecated", replaceWith = ReplaceWith("AdType.Banner.widthDpi"))
const val BANNER_WIDTH = 320

@Deprecated(message = "deprecated", replaceWith = ReplaceWith("AdType.Mrec.heightDpi"))
const val MREC_HEIGHT = 250

@Deprecated(message = "deprecated", replaceWith = ReplaceWith("AdType.Mrec.widthDpi"))
const val MREC_WIDTH = 300
