/*
 * FrameLayout that holds an ad at its type's fixed size and tells the viewability from TmgAd when
 * it enters or leaves a window.
 */
package com.lantabex.ads

import android.content.Context
import android.widget.FrameLayout

class TmgAdView internal constructor(context: Context, val adType: AdType) : FrameLayout(context) {
    /**
     * Set by TmgAd's init. Until then, attach and detach events are ignored.
     */
    internal var viewability: TmgAdViewability? = null

    init {
        // Clips child content that would draw outside this view's bounds.
        clipChildren = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewability?.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewability?.onDetached()
    }

    /**
     * The parent's specs are ignored, so layout params cannot resize the ad. Types without dpi
     * sizes pass 0 dpi for both dimensions.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Enforce our view size using EXACTLY.
        val width = MeasureSpec.makeMeasureSpec(adType.widthPx(context), MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(adType.heightPx(context), MeasureSpec.EXACTLY)

        super.onMeasure(width, height)
    }
}
