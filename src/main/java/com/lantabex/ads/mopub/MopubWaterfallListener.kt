/*
 * Gives every MoPubView.BannerAdListener callback an empty body, so subclasses such as the
 * fetcher's waterfallListener override only the callbacks they need.
 */
package com.lantabex.ads.mopub

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

public open class MopubWaterfallListener: MoPubView.BannerAdListener {
    override fun onBannerLoaded(mopubView: MoPubView) {
    }

    override fun onBannerFailed(
        mopubView: MoPubView,
        errorCode: MoPubErrorCode
    ) {
    }

    override fun onBannerClicked(mopubView: MoPubView) {
    }

    override fun onBannerExpanded(mopubView: MoPubView) {
    }

    override fun onBannerCollapsed(mopubView: MoPubView) {
    }
}
