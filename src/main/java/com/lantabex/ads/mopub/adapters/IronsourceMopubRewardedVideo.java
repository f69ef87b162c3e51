/*
 * Adapts ironSource demand-only rewarded video to the MoPub BaseAd contract. load checks the
 * appKey and adUnitId extras, then has IronsourceInitializer set up the SDK and continues in
 * loadRewardedVideo with the success flag. That method registers this object as the ironSource
 * listener and requests the ad for the current UI Activity. The ironSource callbacks are relayed
 * to adStateReceiver for load results and to mInteractionListener for shown, clicked, rewarded,
 * failed and dismissed events. The adUnitId field links load to show, and closing or invalidating
 * the ad removes the SDK-wide listener.
 */
package com.lantabex.ads.mopub.adapters;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.mopub.common.BaseLifecycleListener;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.AdStateReceiver;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.HandlerAdAdapterStateReceiver;
import com.mopub.mobileads.MoPubErrorCode;
import com.lantabex.ads.AdsLogging;
import com.lantabex.ads.TmgAds;
import com.lantabex.ads.mopub.IronsourceInitializer;

public class IronsourceMopubRewardedVideo extends BaseAd implements ISDemandOnlyRewardedVideoListener {

    private static final String ADAPTER_NAME = "com.lantabex.ads.mopub.rewardedvideo.ironsource";

    /**
     * Created again in each load call. The load-result callbacks dereference it, so they rely on
     * load having run first.
     */
    private AdStateReceiver adStateReceiver;

    /**
     * Set in load from the extras, read by loadRewardedVideo and show, and cleared in
     * onInvalidate.
     */
    private String adUnitId;

    /**
     * Continues load after SDK initialization, where initialized is the success flag handed back
     * by IronsourceInitializer.
     */
    private void loadRewardedVideo(AdData adData, boolean initialized) {
        if (!initialized) {
            /**
             * SDK initialization failed
             */
            adStateReceiver.onLoadFail(MoPubErrorCode.INTERNAL_ERROR);
            return;
        }

        // The listener is registered before the request, so that the load-success and load-failure
        // callbacks reach this instance.
        IronSource.setISDemandOnlyRewardedVideoListener(this);
        AdsLogging.logd("attempting to load ironsource rewarded video ad: {adUnitId = " + adUnitId + "}." , ADAPTER_NAME, null);
        // The load start is reported before the Activity check, so a missing Activity gives a
        // start followed by a fail.
        adStateReceiver.onLoadStart(adData.getExtras(), "ironsource");
        // The ironSource SDK loads demand-only ads for an Activity.
        Context uiContext = TmgAds.uiContext();
        // instanceof is also false for null, so a missing UI context fails with INTERNAL_ERROR as
        // well.
        if (!(uiContext instanceof Activity)) {
            adStateReceiver.onLoadFail(MoPubErrorCode.INTERNAL_ERROR);
            return;
        }
        IronSource.loadISDemandOnlyRewardedVideo((Activity) uiContext, adUnitId);
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity activity, AdData adData) {
        // This always returns false, because SDK setup happens inside load through
        // IronsourceInitializer instead.
        return false;
    }

    @Override
    protected void show() {
        // The listener is set again before showing, since onRewardedVideoAdClosed and onInvalidate
        // remove the SDK-wide listener.
        IronSource.setISDemandOnlyRewardedVideoListener(this);
        IronSource.showISDemandOnlyRewardedVideo(adUnitId);
    }

    @Override
    protected void load(Context context, AdData adData) {
        // Rebuilt on each load, so results go to the mLoadListener current at that call.
        adStateReceiver = HandlerAdAdapterStateReceiver.createForRewardedVideo(mLoadListener, getAdNetworkId());

        // Both extras are required, and either one missing fails with ADAPTER_CONFIGURATION_ERROR
        // before any SDK call.
        if (!adData.getExtras().containsKey("appKey")) {
            AdsLogging.logd("ironsource rewarded video line item doesn't contain appKey", ADAPTER_NAME, null);
            adStateReceiver.onLoadFail(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        if (!adData.getExtras().containsKey("adUnitId")) {
            AdsLogging.logd("ironsource rewarded video line item doesn't contain adUnitId", ADAPTER_NAME, null);
            adStateReceiver.onLoadFail(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        String appKey = adData.getExtras().get("appKey");
        adUnitId = adData.getExtras().get("adUnitId");

        // The callback can run after load returns, and loadRewardedVideo then reads the adUnitId
        // field set just above.
        IronsourceInitializer.initializeSdk(context, appKey, adUnitId, success -> loadRewardedVideo(adData, success));
    }

    @Override
    protected void onInvalidate() {
        adUnitId = null;
        // Removing the listener stops callbacks for this adapter after it is invalidated.
        IronSource.removeRewardedVideoListener();
    }
    /**
     * Forwards host Activity pause and resume to the ironSource SDK after the base handling.
     */
    private LifecycleListener lifecycleListener = new BaseLifecycleListener() {
        @Override
        public void onPause(Activity activity) {
            super.onPause(activity);
            IronSource.onPause(activity);
        }

        @Override
        public void onResume(Activity activity) {
            super.onResume(activity);
            IronSource.onResume(activity);
        }
    };

    @Override
    protected LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    @Override
    protected String getAdNetworkId() {
        return "ironsource";
    }

    @Override
    public void onRewardedVideoAdOpened(String s) {
        AdLifecycleListener.InteractionListener interactionListener = mInteractionListener;
        if (interactionListener != null) {
            // Opening the ad reports both the shown event and the impression.
            interactionListener.onAdShown();
            mInteractionListener.onAdImpression();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String s) {
        // The listener is removed before the dismissal is reported, so no later ironSource
        // callbacks reach this adapter.
        IronSource.removeRewardedVideoListener();
        AdLifecycleListener.FullscreenInteractionListener fullscreenInteractionListener = mInteractionListener;
        if (fullscreenInteractionListener != null) {
            fullscreenInteractionListener.onAdDismissed();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String s) {
        AdLifecycleListener.FullscreenInteractionListener fullscreenInteractionListener = mInteractionListener;
        if (fullscreenInteractionListener != null) {
            // Reports a success reward with an empty label and an amount of 0 rather than values
            // taken from ironSource.
            MoPubReward reward = MoPubReward.success("", 0);
            fullscreenInteractionListener.onAdComplete(reward);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
        AdsLogging.logd("failed to show rewarded video.", ADAPTER_NAME, null);

        AdLifecycleListener.InteractionListener interactionListener = mInteractionListener;
        if (interactionListener != null) {
            // Any show failure maps to VIDEO_PLAYBACK_ERROR, and the ironSource error detail is
            // not passed on.
            interactionListener.onAdFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String s) {
        AdLifecycleListener.InteractionListener interactionListener = mInteractionListener;
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String s) {
        /**
         * Ad loaded
         */
        adStateReceiver.onLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
        /**
         * Ad failed to load
         */
        AdsLogging.logd("failed to load rewarded video.", ADAPTER_NAME, null);
        // Any load failure maps to VIDEO_CACHE_ERROR, whatever the ironSource error says.
        adStateReceiver.onLoadFail(MoPubErrorCode.VIDEO_CACHE_ERROR);
    }
}
