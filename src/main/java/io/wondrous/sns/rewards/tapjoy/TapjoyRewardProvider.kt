/*
 * Connects the Tapjoy SDK from the first Tapjoy config and turns load and open requests into
 * offerwall content requests, shows and reward-listener callbacks. The action stream applies
 * privacy flags first, then waits on a cached one-time connect, and only after that relays the
 * events that load and open push into the action subject. Open events with an ad unit id
 * configured show the placement and report a provider callback to the reward repository. Other
 * events either request content again or, after a failed init, report initialization failure.
 * Placement callbacks reach the reward listener through the main handler, and cleanup disposes
 * every subscription.
 */
package io.wondrous.sns.rewards.tapjoy

import android.app.Activity
import android.content.Context

import com.tapjoy.TJActionRequest
import com.tapjoy.TJPlacement
import com.tapjoy.TJStatus
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.exceptions.SdkInitializationException
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.UsConsentData
import com.lantabex.ads.privacy.dataUsage
import com.lantabex.ads.privacy.privacyAwareness
import com.lantabex.ads.privacy.isCcpa
import com.lantabex.ads.privacy.isGdpr

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.asActivityOrNull
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.TapjoyRewardItem
import io.wondrous.sns.rewards.rewarditem.TapjoyRewardType

import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider

import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.tapjoy.TJPlacementVideoListener
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import java.util.Hashtable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError

/**
 * Managed provider for Tapjoy offerwalls.
 */
class TapjoyRewardProvider @JvmOverloads constructor(
    context: Context,
    private val rewardRepository: RewardRepository,
    private val dataUsage: DataUsagePolicyProducer = PluginsRegistry.singleton.dataUsage
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin() {

    private val TAG: String = "com.lantabex.ads.rewards.tapjoy"

    /**
     * Holds the latest config; areAdsImmediatelyAvailable reads its current value, while the
     * connect uses only the first one.
     */
    private val configSubject = BehaviorSubject.create<TapjoyConfig>()
    /**
     * A PublishSubject does not buffer, so events pushed before the stream has passed privacy
     * setup and connect are dropped.
     */
    private val actionSubject = PublishSubject.create<Event>()
    /**
     * take(1) keeps later configs from reconnecting, and cache() lets every subscriber share one
     * connect and replays its completion or error. If no config is ever set, this never completes
     * and no action events flow.
     */
    private val initCompletable: Completable = configSubject
            .take(1)
            .switchMapCompletable {
                createTapjoyCompletable(it)
            }.cache()

    /**
     * Stays null until a connect succeeds with an Activity as UI context.
     */
    private var offerwallPlacement: TJPlacement? = null

    /**
     * Cold stream: each of the three subscriptions in init runs configurePrivacy itself, but
     * cache() gives them a single connect. A connect error is logged, turned into one Event.None,
     * and then the stream completes, so later load or open calls reach no subscriber.
     */
    private val actionStream: Observable<Event> = configurePrivacy()
            .andThen(initCompletable)
            .andThen(actionSubject)
            .doOnError { TmgAds.remoteLogger.logException(it) }
            .onErrorReturnItem(Event.None)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * willOpen runs when each event arrives, so it checks the config held at that moment.
     */
    private val openStream = actionStream
            .filter { willOpen(it) }
            .subscribeOn(Schedulers.io())

    init {
        // Receives every event that willOpen rejects. That includes an open event while no ad unit
        // id is set, which falls through both branches below and does nothing.
        disposables += actionStream
                .filter { !willOpen(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // With no listener attached, the event is ignored.
                    rewardListener?.apply {
                        if (it == Event.None) {
                            onAdsUnavailable(this@TapjoyRewardProvider,
                                    RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED)
                        } else if (it is Event.ActionEvent && !it.open) {
                            // a load action requests the offerwall content again once Tapjoy is connected
                            if (Tapjoy.isConnected()) {
                                offerwallPlacement?.requestContent()
                            }
                        }
                    }
                }
        // Shows the offerwall on the main thread; does nothing if the placement was never created.
        disposables += openStream
                .ofType(Event.ActionEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    offerwallPlacement?.showContent()
                }

        // switchMapCompletable drops a pending callback when a newer open arrives, and
        // onErrorComplete keeps a failed call from ending this subscription.
        disposables += openStream
                .ofType(Event.ActionEvent::class.java)
                .switchMapCompletable {
                    rewardRepository.providerClientCallback(
                        it.placementName,
                        type.category,
                        type.apiName,
                        getUserId()
                    ).subscribeOn(Schedulers.io()).onErrorComplete()
                }
                .subscribe()
    }

    /**
     * Only the request, ready and dismiss callbacks change state or notify the listener; the rest
     * just log.
     */
    private val tjPlacementListener: TJPlacementListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement?) {
            AdsLogging.logd("Request success", TAG, null)
            // A successful request can still leave no ad: when isContentAvailable is false, listeners get
            // AD_NOT_FOUND. Posting through the main handler keeps every rewardListener call on
            // that handler's thread.
            if (placement != null && !placement.isContentAvailable) {
                TmgAds.mainHandler.post {
                    rewardListener?.onAdsUnavailable(this@TapjoyRewardProvider, RewardListener.AdUnavailabilityReason.AD_NOT_FOUND)
                }
            }
        }

        override fun onContentShow(placement: TJPlacement?) {
            AdsLogging.logd("Content show", TAG, null)
        }

        override fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) {
            AdsLogging.logd("Reward request", TAG, null)
        }

        // Posting through the main handler keeps this listener call on the same thread as the
        // other listener calls.
        override fun onContentReady(placement: TJPlacement?) {
            AdsLogging.logd("Content ready", TAG, null)
            TmgAds.mainHandler.post {
                rewardListener?.onAdsAvailable(this@TapjoyRewardProvider)
            }
        }

        override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
            AdsLogging.logd("Request failure", TAG, Throwable(error?.message))
            TmgAds.mainHandler.post {
                rewardListener?.onAdsUnavailable(this@TapjoyRewardProvider,
                        RewardListener.AdUnavailabilityReason.AD_NOT_FOUND)
            }
        }

        override fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?) {
            AdsLogging.logd("Purchase request", TAG, null)
        }

        // Requests fresh content after each dismiss so the next open has something to show.
        override fun onContentDismiss(placement: TJPlacement?) {
            AdsLogging.logd("Content dismiss", TAG, null)
            placement?.requestContent()
        }

        override fun onClick(placement: TJPlacement?) {
            AdsLogging.logd("Placement ${placement?.name} clicked", TAG, null)
        }
    }

    /**
     * Logs video progress only; rewards are not granted here.
     */
    private val tjPlacementVideoListener: TJPlacementVideoListener = object : TJPlacementVideoListener {
        override fun onVideoComplete(placement: TJPlacement?) {
            AdsLogging.logd("Video has completed for placement ${placement?.name}", TAG, null)
        }

        override fun onVideoError(placement: TJPlacement?, error: String?) {
            AdsLogging.logd("Video error: $error", TAG, Throwable(error))
        }

        override fun onVideoStart(placement: TJPlacement?) {
            AdsLogging.logd("Video has started for placement ${placement?.name}", TAG, null)
        }

    }

    /**
     * Example: GDPR applies and consent is refused, so subject-to-GDPR becomes TRUE and user
     * consent FALSE. When GDPR does not apply, only the consent and US privacy values are set.
     * Failures are logged, and the completable still completes, so connect proceeds.
     */
    private fun configurePrivacy(): Completable {
        return setUpPrivacy({
            val (hasGrantedPersonalizedAdsConsent, usConsentData, isGdprApplied) = it
            val privacyPolicy = Tapjoy.getPrivacyPolicy()
            if (isGdprApplied) {
                privacyPolicy.setSubjectToGDPR(
                    if (hasGrantedPersonalizedAdsConsent)
                        TJStatus.FALSE
                    else
                        TJStatus.TRUE
                )
            }
            privacyPolicy.setUserConsent(
                if (hasGrantedPersonalizedAdsConsent)
                    TJStatus.TRUE
                else
                    TJStatus.FALSE
            )
            privacyPolicy.setUSPrivacy(usConsentData.asUsConsentString)
        }, {
            AdsLogging.logd("unable to initialize Tapjoy privacy flags", TAG, it)
            TmgAds.remoteLogger.logException(it)
        }) {
            AdsLogging.logd("Tapjoy complete", TAG, null)
        }
    }

    /**
     * defer builds the connect only on subscription; with the cached upstream, that happens once.
     */
    private fun createTapjoyCompletable(tapjoyConfig: TapjoyConfig): Completable {
        return Completable.defer {
            Completable.create { emitter ->
                val adUnitId = tapjoyConfig.getAdUnitId() ?: ""
                val appKey = tapjoyConfig.getAppKey() ?: ""
                if (adUnitId.isNotEmpty() && appKey.isNotEmpty()) {
                    val connectFlags = Hashtable<String, Any>()
                    connectFlags["TJC_OPTION_ENABLE_LOGGING"] = false
                    connectFlags["TJC_OPTION_USER_ID"] = getUserId()
                    Tapjoy.connect(TmgAds.uiContext(), appKey, connectFlags, object : TJConnectListener() {
                        override fun onConnectSuccess() {
                            // If the UI context is not an Activity, the emitter neither completes
                            // nor errors, and the action stream stays waiting.
                            TmgAds.uiContext().asActivityOrNull()?.also {
                                Tapjoy.setActivity(it)
                                offerwallPlacement = Tapjoy.getPlacement(adUnitId, tjPlacementListener)
                                offerwallPlacement?.also {
                                    it.setVideoListener(tjPlacementVideoListener)
                                    it.requestContent()
                                }
                                emitter.onComplete()
                            }
                        }

                        override fun onConnectFailure(code: Int, error: String?) {
                            // tryOnError avoids an undeliverable-error crash if the emitter has
                            // already terminated.
                            emitter.tryOnError(SdkInitializationException("Tapjoy SDK initialization failed to connect: $error"))
                        }
                    })
                } else {
                    emitter.tryOnError(SdkInitializationException("Tapjoy SDK initialization fails due to missing config keys"))
                }
            }
        }
    }

    /**
     * Collects the consent flags, passes them to onPrivacyResults, then calls onComplete. Errors
     * go to onError and are swallowed by onErrorComplete, so the result never fails.
     */
    private fun setUpPrivacy(
        onPrivacyResults: (triple: Triple<Boolean, UsConsentData, Boolean>) -> Unit,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit
    ): Completable {
        val policy = dataUsage.getPolicy(200)

        // Without a privacy-awareness plugin, GDPR is treated as not applying.
        val isGpdrApplies = PluginsRegistry.singleton.privacyAwareness
                ?.isGpdrApplies
                ?: Single.just(false)

        // Extract the flags
        val personalizedAdsAllowed = policy.filter { it.isGdpr }
                .flatMapSingle { it.personalizedAdsAllowed }
                .onErrorReturnItem(true)
        // A policy that is not CCPA leaves the default UsConsentData.
        val usConsentData: Single<UsConsentData> = policy.filter { it.isCcpa }
                .flatMap { it.usConsentData }
                .toFlowable()
                .first(UsConsentData())

        // zip waits for all three sources, so the privacy callbacks run only once every flag has
        // resolved.
        return Single.zip(
                personalizedAdsAllowed,
                usConsentData,
                isGpdrApplies,
                { personalizedAdsAllowed: Boolean, usConsentData: UsConsentData, isGdprApplied: Boolean ->
                    Triple(personalizedAdsAllowed, usConsentData, isGdprApplied)
                }
        ).doOnSuccess {
            onPrivacyResults(it)
        }.ignoreElement()
                .doOnComplete {
                    onComplete()
                }
                .doOnError(onError)
                .onErrorComplete()
    }

    /**
     * Example: an open event with ad unit id "x" configured passes; the same event with no config,
     * or any load event, goes to the non-open subscription.
     */
    private fun willOpen(it: Event?) =
            it is Event.ActionEvent && it.open && areAdsImmediatelyAvailable()

    /**
     * True only when the latest config has a non-empty ad unit id; this does not check whether
     * content has loaded.
     */
    override fun areAdsImmediatelyAvailable(): Boolean {
        return configSubject.value?.getAdUnitId()?.isNotEmpty() == true
    }

    /**
     * The placement name is ignored; availability is the same for all placements.
     */
    override fun areAdsImmediatelyAvailable(placementName: String?): Boolean {
        return areAdsImmediatelyAvailable()
    }

    /**
     * After disposal, events pushed by load or open go nowhere.
     */
    override fun cleanup() {
        super.cleanup()
        disposables.dispose()
    }

    override val type: RewardType
        get() = TapjoyRewardType

    /**
     * Any config is stored, but only a TapjoyConfig reaches configSubject and so can start the
     * connect.
     */
    override var config: RewardProviderConfig? = null
        set(value) {
            field = value
            if (value is TapjoyConfig) {
                configSubject.onNext(value)
            }
        }

    /**
     * A non-open event: once connected, the non-open subscription requests offerwall content
     * again.
     */
    override fun load(placementName: String?) {
        actionSubject.onNext(Event.ActionEvent(
                placementName = placementName.resolvePlacement(),
                open = false,
                context = TmgAds.uiContext(),
                adUnitId = configSubject.value?.getAdUnitId()))
    }

    /**
     * The open event carries no ad unit id; willOpen decides from the current config instead.
     */
    override fun open(rewardPendingMessage: String?, placementName: String?) {
        actionSubject.onNext(Event.ActionEvent(placementName.resolvePlacement(), true, TmgAds.uiContext()))
    }

    /**
     * Only logs; nothing is opened for chat gifts.
     */
    override fun openForChatGift(activity: Activity, rewardPendingMessage: String?, placementName: String?, recipientUserId: String, giftProductId: String) {
        AdsLogging.logd("chat gift offers aren't supported through Tapjoy.", TAG)
    }

    /**
     * A null placement name becomes "defaultPlacement", the name passed to the repository
     * callback.
     */
    private fun String?.resolvePlacement() = this ?: "defaultPlacement"

    override fun createRewardItem(): RewardItem {
        return TapjoyRewardItem(type)
    }

    /**
     * The config is assigned, and may start the connect, even when validate returns false.
     */
    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        val tapJoy = TapjoyConfig(providerConfig)
        config = tapJoy
        return tapJoy.validate()
    }

    /**
     * None marks a failed init and is sent to the listener as INITIALIZATION_FAILED; ActionEvent
     * carries a load or open request.
     */
    sealed class Event {
        object None : Event()
        data class ActionEvent(val placementName: String,
                               val open: Boolean = false,
                               val context: Context,
                               var adUnitId: String? = "") : Event()
    }
}
