/*
 * Drives a Fyber offerwall or survey through a small state machine. A config must be supplied
 * first; then load or open initializes the Fyber SDK, requests an offerwall intent and starts it
 * in the current activity. The state field records the step reached. The targetState field
 * remembers what a caller asked for during an asynchronous step, so the privacy setup or the
 * request callback can carry on to load or show once that step finishes. Initialization waits on a
 * reactive privacy chain that passes GDPR and US consent flags to Fyber before start, and results
 * reach the host through rewardListener.
 */
package io.wondrous.sns.rewards.fyber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.requesters.RequestError
import com.fyber.user.User
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.UsConsentData
import com.lantabex.ads.privacy.fromPlugins
import com.lantabex.ads.privacy.getDataUsage
import com.lantabex.ads.privacy.isCcpa
import com.lantabex.ads.privacy.isGdpr
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.asActivityOrNull
import io.wondrous.sns.rewards.rewarditem.FyberOffersRewardItem
import io.wondrous.sns.rewards.rewarditem.FyberSurveyRewardItem
import io.wondrous.sns.rewards.rewarditem.RewardItem
import java.lang.ref.WeakReference
import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.OfferWallRequester

/**
 * Provides rewards using Fyber.
 */
class FyberRewardProvider @JvmOverloads constructor(
    context: Context,
    private val appName: String,
    private val rewardRepository: RewardRepository,
    private val type: FyberRewardType = FyberRewardType.Offerwall,
    private val dataUsage: DataUsagePolicyProducer = getDataUsage(PluginsRegistry.singleton)
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin() {

    private val TAG = "com.lantabex.ads.rewards.fyber"
    /**
     * config is what getConfig returns and is set to null for a non-Fyber config, while
     * fyberConfig keeps the last FyberConfig and supplies the ad unit id and app key read by
     * initialize.
     */
    private var config: RewardProviderConfig? = null
    private var fyberConfig: FyberConfig? = null
    /**
     * OFFERS_SHOWING is held only while the offerwall activity is being started and drops back to
     * INITIALIZED right after; INITIALIZATION_FAILED is left only when setConfig resets state.
     */
    private enum class State {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZATION_FAILED,
        INITIALIZED,
        LOADING_OFFERS,
        OFFERS_LOADED,
        OFFERS_SHOWING
    }
    private var state = State.UNINITIALIZED
    // state to continue to once the current step has finished
    private var targetState: FyberRewardProvider.State? = null
    /**
     * Set by onAdAvailable and consumed once by openWithActivityContext, which clears it after
     * startActivity, so each load shows at most one offerwall.
     */
    private var loadedIntent: Intent? = null

    /**
     * Runs only from UNINITIALIZED, and any failed check moves to INITIALIZATION_FAILED, which
     * later load calls report as unavailable; Fyber itself is started only when the privacy chain
     * completes, so state stays INITIALIZING until then.
     */
    private fun initialize(activity: Activity, placementName: String?) {
        AdsLogging.logd("initialize: userId=${getUserId()}, state=$state", TAG, null)
        if (state != State.UNINITIALIZED) return

        state = State.INITIALIZING

        val config = fyberConfig
        if (config == null) {
            AdsLogging.logd("unable to initialize Fyber without valid config", TAG, null)
            state = State.INITIALIZATION_FAILED
            return
        }

        // orEmpty turns a null id into an empty one, so null and empty fail the same way.
        val adUnitId = config.getAdUnitId().orEmpty()
        if (adUnitId.isEmpty()) {
            AdsLogging.logd("unable to initialize Fyber without valid adUnitId", TAG, null)
            state = State.INITIALIZATION_FAILED
            return
        }

        val appKey = fyberConfig?.getAppKey().orEmpty()
        if (appKey.isEmpty()) {
            AdsLogging.logd("unable to initialize Fyber without valid appKey", TAG, null)
            state = State.INITIALIZATION_FAILED
            return
        }

        // Fyber needs the system WebView package to be installed
        try {
            // getPackageInfo throws when the package is absent; the elvis sends a null result down
            // the same failure path, and any exception counts as missing.
            activity.packageManager.getPackageInfo("com.google.android.webview", 0)
                ?: throw PackageManager.NameNotFoundException("com.google.android.webview")
        } catch (e: Exception) {
            AdsLogging.logd("unable to initialize Fyber without Webview class", TAG, null)
            state = State.INITIALIZATION_FAILED
            return
        }

        // Keeping the subscription in disposables lets cleanup cancel a privacy lookup that is
        // still running.
        disposables += setUpPrivacy(
            onPrivacyResults = { (gdprAllowed, usConsentData, shouldApply) ->
                if (shouldApply) {
                    // The GDPR flag is sent only when the zipped GDPR-applies value is true, while
                    // the US privacy string is always sent.
                    User.setGdprConsent(gdprAllowed, appContext)
                }
                User.setIabUsPrivacyString(usConsentData.asUsConsentString, appContext)
            },
            onError = { error ->
                state = State.INITIALIZATION_FAILED
                AdsLogging.logd("unable to initialize Fyber privacy flags", TAG, error)
                TmgAds.getRemoteLogger().logException(error)
            },
            onComplete = {
                if (state == State.INITIALIZING) {
                    // The state check skips start if something moved state away from INITIALIZING
                    // while privacy values were pending; after start, a pending load or show goal
                    // is resumed through load.
                    Fyber.with(adUnitId, activity).withUserId(getUserId()).withSecurityToken(appKey).start()
                    state = State.INITIALIZED
                    if (targetState == State.OFFERS_LOADED || targetState == State.OFFERS_SHOWING) {
                        load(placementName)
                    }
                }
            }
        ).subscribe()
    }

    /**
     * Either records OFFERS_SHOWING as the goal and pushes the pipeline one step, or starts an
     * already loaded intent. Example: open while UNINITIALIZED sets the goal, initialize then load
     * run, and onAdAvailable calls open again, which reaches the OFFERS_LOADED branch.
     */
    private fun openWithActivityContext(placementName: String?, activity: Activity) {
        when(state) {
            State.UNINITIALIZED -> {
                targetState = State.OFFERS_SHOWING
                initialize(activity, placementName)
            }
            State.INITIALIZING -> targetState = State.OFFERS_SHOWING
            State.INITIALIZED -> {
                targetState = State.OFFERS_SHOWING
                load(placementName)
            }
            State.LOADING_OFFERS -> targetState = State.OFFERS_SHOWING
            State.OFFERS_LOADED -> {
                // The goal is met here, so it is cleared; when no intent exists, the provider
                // falls back to INITIALIZED so a later load requests again.
                targetState = null
                loadedIntent?.let {
                    state = State.OFFERS_SHOWING
                    AdsLogging.logd("starting offerwall activity: userId=${getUserId()}, state=$state", TAG, null)
                    // The server callback is reported before the activity starts, and a null
                    // placement is sent as defaultPlacement.
                    setProviderClientCallback(
                        placementName ?: "defaultPlacement",
                        type.category,
                        type.apiName,
                        userId )
                    activity.startActivity(it)
                    rewardListener?.onShown(this)
                    // Dropping to INITIALIZED right after launch makes areAdsImmediatelyAvailable
                    // false, so the next open must load a fresh intent.
                    state = State.INITIALIZED
                    loadedIntent = null
                } ?: let {
                    state = State.INITIALIZED
                    AdsLogging.logd(
                        "unable to start offerwall activity without valid intent: userId=${getUserId()}, state=$state",
                        TAG,
                        null
                    )
                }
            }
            State.INITIALIZATION_FAILED -> return
            State.OFFERS_SHOWING -> return
        }
    }

    /**
     * Runs on the io scheduler; errors are only logged and never change state.
     */
    private fun setProviderClientCallback(placement: String, offer: String, provider: String, uuid: String) {
        disposables += rewardRepository.providerClientCallback(placement, offer, provider, uuid)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { AdsLogging.logd("Client callback completed successfully", TAG, null) },
                { error -> AdsLogging.logd("Client callback error", TAG, error) })
    }

    /**
     * Zips three values: whether personalized ads are allowed under a GDPR policy, the CCPA
     * consent data, and whether GDPR applies. Each has a fallback: true when no GDPR policy is
     * emitted or its lookup fails, a default UsConsentData when no CCPA policy is emitted, and
     * false when no awareness plugin exists.
     */
    private fun setUpPrivacy(
        onPrivacyResults: (Triple<Boolean, UsConsentData, Boolean>) -> Unit,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit
    ): Completable {
        val dataUsagePolicyOfCCPA = dataUsage.getPolicy(262)

        val awareness = fromPlugins(PluginsRegistry.singleton)
        val gpdrApplies = awareness?.isGpdrApplies() ?: Single.just(false)
        val personalizedAdsAllowed = dataUsagePolicyOfCCPA
            .filter { policy ->
                policy.isGdpr
            }
            .flatMapSingle { it.personalizedAdsAllowed }
            .onErrorReturnItem(true)

        val usConsentData = dataUsagePolicyOfCCPA
            .filter { policy ->
                policy.isCcpa
            }
            .flatMap { it.usConsentData }
            .toFlowable().first(UsConsentData())

        // doOnComplete comes before doOnError, so after a failure onError runs but onComplete does
        // not; onErrorComplete then finishes the Completable normally, so the bare subscribe in
        // initialize receives no error.
        return Single.zip(
            personalizedAdsAllowed,
            usConsentData,
            gpdrApplies) { personalizedAdsAllowed, usConsentData, gdprApplicable ->
                Triple(personalizedAdsAllowed, usConsentData, gdprApplicable)
            }
            .doOnSuccess { triple -> onPrivacyResults(triple) }
            .ignoreElement().doOnComplete { onComplete() }
            .doOnError { onError(it) }
            .onErrorComplete()
    }

    /**
     * The placement is ignored; offers are available only between onAdAvailable and the offerwall
     * being launched.
     */
    override fun areAdsImmediatelyAvailable(placementName: String?): Boolean = areAdsImmediatelyAvailable()

    override fun areAdsImmediatelyAvailable(): Boolean = state == State.OFFERS_LOADED

    /**
     * Disposing ends pending privacy and client-callback subscriptions; the Fyber request is not
     * held in disposables.
     */
    override fun cleanup() {
        super.cleanup()
        disposables.dispose()
    }

    /**
     * The survey category gets a survey item, and every other category gets an offers item.
     */
    override fun createRewardItem(): RewardItem = when(type.category) {
        RewardType.CATEGORY_SURVEY -> FyberSurveyRewardItem(type)
        else -> FyberOffersRewardItem(type)
    }

    override fun getConfig() = config

    override fun getType() = type

    /**
     * Advances the pipeline one step per call; INITIALIZING, LOADING_OFFERS and OFFERS_SHOWING are
     * ignored because a callback already in progress will carry on.
     */
    override fun load(placementName: String?) {
        AdsLogging.logd("loading rewards: userId=${getUserId()}, state=$state", TAG, null)
        when(state) {
            State.UNINITIALIZED -> {
                targetState = State.OFFERS_LOADED
                // Initializing needs an activity; when the UI context is not one, only a log line
                // is written, and state stays UNINITIALIZED with targetState already set.
                asActivityOrNull(TmgAds.uiContext())?.let {
                    initialize(it, placementName)
                } ?: AdsLogging.logd("Cannot initialize FyberRewardProvider for rewarded video: $placementName", TAG, null)
            }
            State.INITIALIZING -> return
            State.INITIALIZED -> {
                val activity = asActivityOrNull(TmgAds.uiContext()) ?: run {
                    AdsLogging.logd("Cannot load FyberRewardProvider offers: $placementName", TAG, null)
                    return
                }
                state = State.LOADING_OFFERS
                // A plain load goal is met by sending the request, but an OFFERS_SHOWING goal is
                // kept so that onAdAvailable opens the offerwall.
                if (targetState == State.OFFERS_LOADED) {
                    targetState = null
                }
                // The request parameters carry the app name and the platform.
                val options = mapOf(
                    "pub0" to appName,
                    "pub1" to "android"
                )
                // A per-placement override's Fyber id is used when one exists, otherwise the type
                // category. Example: a null placement, or one without an override, requests with
                // type.category.
                val category = if (placementName != null) {
                    config?.getPlacementOverride(placementName, type.category)
                        ?.getFyberPlacementId() ?: kotlin.run { type.category }
                } else {
                    type.category
                }
                // Each request gets its own callback, which holds the activity only weakly, so a
                // slow request does not keep a finished activity alive.
                OfferWallRequester.create(
                    FyberRequestCallback(
                        activity,
                        placementName
                    )
                ).withParams(options).withPlacementId(category).request(TmgAds.uiContext())
            }
            State.LOADING_OFFERS -> return
            // Offers that are already loaded are announced again without a new request.
            State.OFFERS_LOADED -> rewardListener?.onAdsAvailable(this)
            State.INITIALIZATION_FAILED -> rewardListener?.onAdsUnavailable(this,
                RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED)
            State.OFFERS_SHOWING -> return
        }
    }

    /**
     * Needs the current UI context to be an activity; otherwise nothing changes and only a log
     * line is written.
     */
    override fun open(rewardPendingMessage: String?, placementName: String?) {
        AdsLogging.logd("open: userId=${getUserId()}, state=$state", TAG, null)
        asActivityOrNull(TmgAds.uiContext())?.let {
            openWithActivityContext(placementName, it)
        } ?: AdsLogging.logd("Cannot initialize FyberRewardProvider for rewarded video: $placementName", TAG, null)
    }

    override fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        recipientUserId: String,
        giftProductId: String
    ) {
        // Chat gifts are not offered here; the call only logs.
        AdsLogging.logd("chat gift offers aren't supported through fyber.", TAG)
    }

    /**
     * Any config other than the current fyberConfig resets state to UNINITIALIZED so the next load
     * reinitializes; a non-Fyber config clears config but leaves fyberConfig unchanged.
     */
    protected override fun setConfig(config: RewardProviderConfig?) {
        if (config != fyberConfig) state = State.UNINITIALIZED
        when(config) {
            is FyberConfig -> {
                this.fyberConfig = config
                this.config = config
            }
            else -> {
                this.config = null
            }
        }
    }

    /**
     * The parsed config is stored before validate runs, so the provider is reset even when
     * validation reports a problem; the result of validate is what is returned.
     */
    override fun takeConfig(providerConfig: RewardConfigContainer) =
        FyberConfig(providerConfig).also {
            setConfig(it)
        }.validate()

    /**
     * An inner class, so its callbacks update the provider's state, loadedIntent and targetState
     * directly.
     */
    private inner class FyberRequestCallback(
        activity: Activity,
        val placementName: String?
    ) : RequestCallback {

        val activityRef = WeakReference(activity)

        override fun onAdAvailable(intent: Intent) {
            state = State.OFFERS_LOADED
            loadedIntent = intent
            AdsLogging.logd("onAdAvailable: userId=${getUserId()}, state=$state", TAG, null)
            // Listeners are told only while a Fyber config is held.
            if (fyberConfig != null) {
                rewardListener?.onAdsAvailable(this@FyberRewardProvider)
            }
            // Opening continues only when a show was requested and the requesting activity still
            // exists; open then fetches the current UI context instead of using this reference.
            activityRef.get()?.also {
                if (targetState == State.OFFERS_SHOWING) {
                    open(null, placementName)
                }
            }
        }

        // A show that was waiting on this request is abandoned rather than retried, so the caller
        // must open again.
        override fun onAdNotAvailable(format: AdFormat) {
            AdsLogging.logd("onAdNotAvailable: userId=${getUserId()}, state=$state", TAG, null)
            // Returning to INITIALIZED lets a later load retry. targetState is cleared.
            state = State.INITIALIZED
            targetState = null
            if (fyberConfig != null) {
                rewardListener?.onAdsUnavailable(
                    this@FyberRewardProvider,
                    RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
                )
            }
        }

        // A request error is handled like having no offers: the same state reset and the same
        // AD_NOT_FOUND reason, with the error only logged.
        override fun onRequestError(error: RequestError) {
            AdsLogging.logd(
                "onRequestError: userId=${getUserId()}, state=$state, error=${error.description}",
                TAG,
                null
            )
            state = State.INITIALIZED
            targetState = null
            if (fyberConfig != null) {
                rewardListener?.onAdsUnavailable(
                    this@FyberRewardProvider,
                    RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
                )
            }
        }
    }
}
