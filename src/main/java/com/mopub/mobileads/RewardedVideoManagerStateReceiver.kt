/*
 * Forwards load success and failure to a LoadListener and logs each load event, tagged with the ad
 * network and the id recorded at load start.
 */
package com.mopub.mobileads

import com.lantabex.ads.AdsLogging

/**
 *  Reports load start, fail, and success to the LoadListener.
 */
open class RewardedVideoManagerStateReceiver(loadListener: AdLifecycleListener.LoadListener, adNetwork: String) : AdStateReceiver {
    private var id: String = ""

    private val loadListener: AdLifecycleListener.LoadListener
    private val adNetwork: String
    private val logTag: String

    init {
        this.loadListener = loadListener
        this.adNetwork = adNetwork
        logTag = "com.lantabex.ads.mopub.rewardedvideo.$adNetwork"
    }

    override fun onLoadSuccess() {
        loadListener.onAdLoaded()
        AdsLogging.logd("$id $adNetwork onLoadSuccess.", logTag)
    }

    override fun onLoadFail(code: MoPubErrorCode) {
        loadListener.onAdLoadFailed(code)
        AdsLogging.logd("$id $adNetwork onLoadFail: $code.", logTag)
    }

    override fun onLoadStart(serverExtras: Map<String, String>, id: String) {
        // Kept so later success and failure logs carry this load's id; the server extras are not
        // used here.
        this.id = id
        AdsLogging.logd("$id $adNetwork onLoadStart.", logTag)
    }
}
