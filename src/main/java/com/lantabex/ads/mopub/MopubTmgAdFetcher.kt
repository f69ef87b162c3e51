/*
 * Fetches one banner ad at a time through the MoPub SDK and hands it to a TmgAdFetcher.Listener.
 * fetchAd initializes MoPub, then builds a TmgMopubView tagged with a new waterfall request id,
 * consent status, keywords, local extras and an optional location. It either passes the view to
 * the bidding manager, whose bidsAttachedListener callback starts the load, or loads it at once.
 * waterfallListener receives the result: it wraps a loaded view in a TmgAd or destroys a failed
 * one, clears the pending state and notifies the stored listener. loadingView and waitingListener
 * are the shared state, and destroy marks the fetcher dead so late callbacks destroy their view
 * instead of reporting.
 */
package com.lantabex.ads.mopub

import android.location.Location
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.privacy.ConsentStatus
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.TmgMopubView
import com.mopub.mobileads.common.KeywordHelper
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.MoPubLocationCache
import com.lantabex.ads.TmgAd
import com.lantabex.ads.TmgAdFetcher
import com.lantabex.ads.TmgAdView
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mopub.bidding.MopubBiddingManager

import java.util.concurrent.atomic.AtomicInteger

/**
 * A [TmgAdFetcher] implementation that fetches banner ads through MoPub's Android SDK.
 * Bidding is supported.
 */
class MopubTmgAdFetcher(
    val adType: AdType,
    val config: TmgMopubConfig.Fetcher,
    var biddingManager: MopubBiddingManager? = null,
    val locationProvider: LocationProvider? = null
) : TmgAdFetcher {

    val logTag = "com.lantabex.ads.mopub.${adType.name}"

    @Deprecated("Replaced by .data.LocationProvider",
        replaceWith = ReplaceWith("com.lantabex.ads.data.LocationProvider"))
    interface LocationProvider: com.lantabex.ads.data.LocationProvider {
        @Deprecated("Replaced by LocationProvider.lastKnownProvider",
            replaceWith = ReplaceWith("lastKnownLocation"))
        fun lastKnownLocation(): Location?
    }

    /**
     * Set only while a request is in flight; fetchAd creates no new view while it is set, so at
     * most one load runs per fetcher.
     */
    private var loadingView: TmgMopubView? = null
    /**
     * Each successful initialization overwrites this, so when calls overlap only the latest
     * listener receives the result.
     */
    private var waitingListener: TmgAdFetcher.Listener? = null

    var destroyed = false
        private set

    /**
     * Calling this more than once does nothing after the first call. The pending view is destroyed
     * and dropped, so a later onBannerLoaded for it fails the loadingView check and returns.
     */
    override fun destroy() {
        if (destroyed) {
            // already destroyed.
            return
        }

        destroyed = true

        loadingView?.destroy()
        loadingView = null
    }

    override fun fetchAd(listener: TmgAdFetcher.Listener) {
        val mopubConfig = SdkConfiguration.Builder(config.adUnitId)
            .withLegitimateInterestAllowed(false)
            .build()

        val context = TmgAds.appContext

        // The view is built only inside this callback; if initialization fails the listener gets
        // onAdFailed and no view is created.
        TmgMopubAds.initializeMopub(context, mopubConfig, object : TmgMopubAds.Listener {
            override fun onInitializationComplete(success: Boolean) {
                if (!success) {
                    listener.onAdFailed()
                } else {
                    waitingListener = listener

                    // If a load is already running or the fetcher is destroyed, only the listener
                    // is replaced and no new request starts.
                    if (loadingView == null && !destroyed) {
                        val waterfallRequestId = getAndIncrementNextWaterfallRequestId()
                        val mopubView = TmgMopubView(
                            if (config.useActivityWrapper) TmgAds.activityWrapper
                            else TmgAds.appContext
                        )

                        loadingView = mopubView
                        mopubView.setDebugging(config.debugMode)
                        mopubView.setAdUnitId(config.adUnitId)
                        mopubView.bannerAdListener = waterfallListener
                        mopubView.adType = adType
                        mopubView.autorefreshEnabled = false
                        mopubView.waterfallRequestId = waterfallRequestId
                        mopubView.layoutParams = ViewGroup.LayoutParams(
                            adType.widthPx(TmgAds.appContext),
                            adType.heightPx(TmgAds.appContext)
                        )

                        // Falls back to the UNKNOWN status value when the personal information
                        // manager or its status is null.
                        val consentStatus = MoPub.getPersonalInformationManager()
                            ?.personalInfoConsentStatus?.value ?: ConsentStatus.UNKNOWN.value
                        KeywordHelper.setConsentStatus(consentStatus)
                        KeywordHelper.setWaterfallId(waterfallRequestId.toString())
                        KeywordHelper.addKeywords(mopubView)

                        // Null config keywords give null, which the isNullOrEmpty check below
                        // skips, as it does an empty list.
                        val keywords = config.keywords?.map {
                                MopubKeyword(it.name, it.value)
                            }

                        if (!keywords.isNullOrEmpty()) {
                            MopubViewUtils.attachKeywords(
                                mopubView,
                                keywords
                            )
                        }

                        val userData = mutableMapOf<String, Any>()

                        // The local extras carry the same KeywordHelper data as the view keywords,
                        // plus the location entries added below.
                        KeywordHelper.addKeywords(userData)

                        val location = locationProvider?.lastKnownLocation()

                        if (location != null) {
                            // The location is stored in MoPubLocationCache, and the returned key
                            // goes into the extras next to the location itself.
                            val locationStashKey = MoPubLocationCache.putLocation("Location", location)
                            mopubView.setLocation(location)

                            userData["location"] = location
                            userData["location_stash_key"] = locationStashKey
                        }

                        mopubView.setLocalExtras(userData)

                        // The elvis branch loads at once when there is no bidding manager or
                        // attachBids returns null. Otherwise loading waits for
                        // bidsAttachedListener.
                        biddingManager?.attachBids(
                            mopubView,
                            adType,
                            waterfallRequestId,
                            bidsAttachedListener
                        )
                            ?: run {
                                mopubView.loadAd()
                            }
                    }
                }
            }
        })
    }

    // starts loading the pending view once the bids have been attached to it.
    val bidsAttachedListener = object: MopubBiddingManager.OnBidsAttachedListener {
        // Loads whichever view is pending now; the bid list and waterfallRequestId arguments are
        // not used.
        override fun onBidsAttached(attachedBidKeywords: List<MopubKeyword>, waterfallRequestId: Int) {
            if (destroyed) {
                return
            }

            loadingView?.loadAd()
        }
    }

    val waterfallListener = object: MopubWaterfallListener() {
        override fun onBannerLoaded(mopubView: MoPubView) {
            // Ignores callbacks from any view other than the one currently pending.
            if (loadingView != mopubView) {
                return
            }

            if (mopubView !is TmgMopubView) {
                // we only create TmgMopubViews, on which we call [TmgMopubView.loadAd].
                // TODO should modify the waterfall to require the type.
                return
            }

            if (destroyed) {
                AdsLogging.logd("onBannerLoaded called for ${name()} after the fetcher was destroyed.", logTag)
                mopubView.destroy()
                return
            }

            AdsLogging.logd(
                "mopub waterfall returned ${mopubView.bannerAdapterClassName} for waterfallRequestId ${mopubView.waterfallRequestId}.",
                logTag
            )
            // The ad takes ownership of mopubView: its destroy function destroys the view, and the
            // view is placed centered inside a fresh TmgAdView.
            val ad = TmgAd(
                TmgAdView(TmgAds.appContext, adType),
                adType,
                overrideRefreshIntervalParam = mopubView.refreshOverrideMillis,
                onDestroyFunction = DestroyMopubViewFunction(mopubView)
            )

            ad.view.addView(mopubView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER })

            // Both fields are cleared before notifying, so a fetchAd call made from onAdReturned
            // starts a new request instead of being skipped or having its listener wiped.
            loadingView = null

            val fetcherListener = waitingListener
            waitingListener = null

            fetcherListener?.onAdReturned(ad)
        }

        // Unlike onBannerLoaded, this does not compare mopubView with loadingView. Any failing
        // TmgMopubView clears the pending state and notifies the waiting listener.
        override fun onBannerFailed(mopubView: MoPubView, errorCode: MoPubErrorCode) {
            if (mopubView !is TmgMopubView) {
                return
            }

            if (destroyed) {
                AdsLogging.logd("onBannerFailed called for ${name()} after the fetcher was destroyed.", logTag)
                mopubView.destroy()
                return
            }

            AdsLogging.logd(
                "mopub waterfall failed to return an ad for waterfallRequestId ${mopubView.waterfallRequestId}, error: ${errorCode.name}.",
                logTag
            )
            mopubView.destroy()
            loadingView = null
            val listener = waitingListener
            waitingListener = null

            listener?.onAdFailed()
        }
    }

    override fun name(): String {
        return "mopub ${adType.name} ad fetcher"
    }

    companion object {
        /**
         * Shared by all fetcher instances and starts at 1, so the first request in the process
         * gets id 1, the next gets 2, and so on.
         */
        private val nextWaterfallRequestId = AtomicInteger(1)

        fun getAndIncrementNextWaterfallRequestId(): Int {
            return nextWaterfallRequestId.getAndIncrement()
        }
    }
}
