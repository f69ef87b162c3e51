package com.meetme.mopub.prebid

import android.content.Context
import com.millennialmedia.InlineAd
import com.mopub.mobileads.MoPubView

/**
 * Header bidding of Millennial Media for a MoPub placement: before each ad request it would attach
 * Millennial's bid for one of [adUnitIds] at [adSize] to the MoPub view's keywords.
 *
 * The Millennial Media SDK is discontinued and not part of this build (only a stand-in of its
 * types is), so no Millennial bid is ever available: the request goes out with the view's
 * keywords unchanged and MoPub's own waterfall decides.
 */
class MillennialBidProvider(
    private val appContext: Context,
    private val appKey: String,
    private val adUnitIds: List<String>,
    private val adSize: InlineAd.AdSize,
) {

    /** Called right before [view] requests an ad. */
    fun onBeforeAdRequest(context: Context, view: MoPubView) {
        // No Millennial SDK, hence no bid to add.
    }
}
