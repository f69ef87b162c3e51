/*
 * Ad formats, with fixed dpi sizes only for Banner and Mrec. Every other type keeps 0 for both
 * sizes.
 */
package com.lantabex.ads

import android.content.Context
import unnamed.DimensionUtils
import kotlin.math.roundToInt

enum class AdType(val widthDpi: Int = 0, val heightDpi: Int = 0) {
    Banner(BANNER_WIDTH, BANNER_HEIGHT),
    Mrec(MREC_WIDTH, MREC_HEIGHT),
    Interstitial,
    StaticInterstitial,
    VideoInterstitial,
    InlineVideo,
    Native,
    RewardedVideo;

    /**
     * True only for Banner, Mrec and InlineVideo.
     */
    val isViewType: Boolean by lazy {
        this == Banner ||
                this == Mrec ||
                this == InlineVideo
    }

    /**
     * Converts with DimensionUtils, then rounds to whole pixels.
     */
    fun heightPx(context: Context) = DimensionUtils.toPx(context, heightDpi).roundToInt()
    fun widthPx(context: Context) = DimensionUtils.toPx(context, widthDpi).roundToInt()
}
