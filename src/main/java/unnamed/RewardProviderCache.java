/*
 * Keeps one lazily created instance of each reward provider in a static field. A get method builds
 * its provider on first use with the application context and returns the stored one on later
 * calls, ignoring the arguments it gets then. A clear method nulls the stored instance so the next
 * get builds a new one. Only the Applovin clear calls cleanup first, and Nimbus has no clear
 * method.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;

import com.lantabex.ads.TmgAds;

import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.rewards.adjoe.AdJoeRewardProvider;
import io.wondrous.sns.rewards.fyber.FyberRewardProvider;
import io.wondrous.sns.rewards.ironsource.IronsourceRewardProvider;
import io.wondrous.sns.rewards.revu.RevURewardProvider;
import io.wondrous.sns.rewards.tapjoy.TapjoyRewardProvider;

import sns.rewards.bidding.BiddingRewardProviderProtocol;
import sns.rewards.video.applovin.ApplovinRewardProvider;
import sns.rewards.video.applovin.ApplovinRewardProviderProtocol;
import sns.rewards.video.nimbus.NimbusRewardProvider;
import sns.rewards.video.nimbus.NimbusRewardProviderProtocol;

/**
 * Caches the reward providers of the different third-party vendors.
 */
public class RewardProviderCache {
    /**
     * Each field is null until its get method first runs, and again after its clear method runs.
     */
    private static FyberRewardProvider fyberProvider;
    private static IronsourceRewardProvider ironsourceProvider;
    private static AdJoeRewardProvider adjoeProvider;
    private static RevURewardProvider revuProvider;
    private static TapjoyRewardProvider tapjoyProvider;
    private static ApplovinRewardProvider applovinProvider;
    private static NimbusRewardProvider nimbusProvider;

    private RewardProviderCache(){}

    /**
     * Only drops the reference; the provider is not told to release anything, unlike in
     * clearApplovinRewardProvider.
     */
    public static void clearAdJoeRewardProvider() {
        if(adjoeProvider != null){
            adjoeProvider = null;
        }
    }

    /**
     * cleanup runs before the field is nulled, so a later get builds a fresh provider and never
     * hands back a cleaned-up one.
     */
    public static void clearApplovinRewardProvider() {
        if (applovinProvider != null) {
            applovinProvider.cleanup();
            applovinProvider = null;
        }
    }

    public static void clearFyberRewardProvider(){
        if(fyberProvider != null){
            fyberProvider = null;
        }
    }

    public static void clearIronsourceRewardProvider() {
        if (ironsourceProvider != null) {
            ironsourceProvider = null;
        }
    }

    public static void clearRevURewardProvider() {
        if (revuProvider != null) {
            revuProvider = null;
        }
    }

    public static void clearTapjoyRewardProvider() {
        if (tapjoyProvider != null) {
            tapjoyProvider = null;
        }
    }

    public static AdJoeRewardProvider getAdJoeRewardProvider(Context context, RewardRepository rewardsRepo) {
        // The application context is taken on every call, even when the cached provider is
        // returned, so context must be non-null each time.
        Context res = context.getApplicationContext();

        if(adjoeProvider == null){
            adjoeProvider = new AdJoeRewardProvider(res, rewardsRepo);
        }

        return adjoeProvider;
    }

    public static ApplovinRewardProvider getApplovinRewardProvider(Context context, RewardRepository rewardsRepo) {
        Context res = context.getApplicationContext();

        if (applovinProvider == null) {
            // TmgAds.Companion.getPlugins() is read only when the provider is first built, once
            // for the Applovin protocol and once for the bidding wrapper.
            final ApplovinRewardProviderProtocol mediationLibrary =
                    new ApplovinRewardProviderProtocol(TmgAds.Companion.getPlugins());

            applovinProvider = new ApplovinRewardProvider(
                    res,
                    rewardsRepo,
                    new BiddingRewardProviderProtocol(mediationLibrary, TmgAds.Companion.getPlugins(), "rv", "defaultPlacement"));
        }

        return applovinProvider;
    }

    public static FyberRewardProvider getFyberRewardProvider(Context context, AppDefinition appDefinition, RewardRepository rewardsRepo) {
        Context res = context.getApplicationContext();

        if(fyberProvider == null){
            // appDefinition is read only on the first call, and its name is lower-cased with the
            // default locale; later calls do not use it at all.
            fyberProvider = new FyberRewardProvider(res, appDefinition.getAppName().toLowerCase(), rewardsRepo);
        }

        return fyberProvider;
    }

    public static IronsourceRewardProvider getIronsourceRewardProvider(Context context, AppDefinition appDefinition, RewardRepository rewardsRepo) {
        Context res = context.getApplicationContext();

        if (ironsourceProvider == null) {
            ironsourceProvider = new IronsourceRewardProvider(res, appDefinition.getAppName().toLowerCase(), rewardsRepo);
        }

        return ironsourceProvider;
    }

    public static NimbusRewardProvider getNimbusRewardProvider(Context context, AppDefinition appDefinition) {
        // Unlike the other getters, this one takes the application context only inside the null
        // check and takes no RewardRepository.
        if (nimbusProvider == null) {
            final Context applicationContext = context.getApplicationContext();

            BelranixApp.getInstance().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);

            final NimbusRewardProviderProtocol mediationLibrary =
                    new NimbusRewardProviderProtocol(
                            applicationContext,
                            TmgAds.Companion.getPlugins(),
                            appDefinition,
                            false,
                            "www.social-app.example");

            // The bidding wrapper gets "video" and "live_outstream" here, against "rv" and
            // "defaultPlacement" for Applovin.
            nimbusProvider = new NimbusRewardProvider(applicationContext,
                    new BiddingRewardProviderProtocol(mediationLibrary, TmgAds.Companion.getPlugins(), "video", "live_outstream"));
        }

        return nimbusProvider;
    }

    public static RevURewardProvider getRevURewardProvider(Context context, AppDefinition appDefinition, RewardRepository rewardsRepo) {
        Context res = context.getApplicationContext();

        if(revuProvider == null){
            revuProvider = new RevURewardProvider(res, rewardsRepo, appDefinition);
        }

        return revuProvider;
    }

    public static TapjoyRewardProvider getTapjoyRewardProvider(Context context, RewardRepository rewardsRepo) {
        Context res = context.getApplicationContext();

        if(tapjoyProvider == null){
            tapjoyProvider = new TapjoyRewardProvider(res, rewardsRepo);
        }

        return tapjoyProvider;
    }
}
