/*
 * Serves rewarded video ads through an ad mediator that a MediatorRewardsProtocol builds from
 * Nimbus config. The first NimbusRewardConfig passed through takeConfig starts a one-time
 * initialization that creates the mediator and, once the mediator initializes, a
 * TmgAdMediatorView. Calls to load and open become events on actionSubject, which are processed
 * only after that initialization completes. A load activates the view with listeners and extras;
 * the ad response hands over an AdController whose events report availability, clicks and
 * completion to the reward listener. removeListenersAndDeactivateTamv tears this state down on
 * error, completion, detach, a click without browser selection, and cleanup.
 */
package sns.rewards.video.nimbus

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.RestrictTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valtator.NimbusError
import com.valtator.render.AdController
import com.valtator.render.AdEvent
import com.meetme.util.android.content.requiresBrowserSelection
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.AdResponseInfo
import com.lantabex.ads.mediator.TmgAdMediatorView
import com.lantabex.ads.mediator.nimbus.internal.AdNimbusResponseHolder
import com.lantabex.ads.mediator.nimbus.internal.VideoAdConfigurableFeatures
import com.lantabex.ads.plugin.PluginsRegistry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.config.RewardConfigContainer
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.asActivityOrNull
import java.util.Locale
import javax.inject.Provider
import sns.mixins.RxDisposables
import sns.rewards.AbstractRewardProvider
import sns.rewards.RewardsProviderViewModel
import sns.rewards.ViewProvider
import sns.rewards.video.tmg.MediatorRewardsProtocol

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NimbusRewardProvider private constructor(
    private val context: Context,
    private val protocol: MediatorRewardsProtocol,
    private val viewModelProvider: Provider<RewardsProviderViewModel>
) : AbstractRewardProvider(context), RxDisposables by RxDisposables.Mixin(), ViewProvider {

    /**
     * Supplies the default NimbusViewModelProvider as the view model source.
     */
    constructor(
        context: Context,
        protocol: MediatorRewardsProtocol,
    ) : this(context, protocol, NimbusViewModelProvider())

    /**
     * domainName defaults to the app id of appDefinition.
     */
    @Deprecated("Replace with MediatorRewardsProtocol")
    constructor(
        context: Context,
        plugins: PluginsRegistry = PluginsRegistry.singleton,
        appDefinition: AppDefinition,
        isTestModeEnabled: Boolean = false,
        domainName: String = appDefinition.appId
    ) : this(context, plugins, appDefinition, isTestModeEnabled, domainName, NimbusViewModelProvider())

    /**
     * Wraps the legacy arguments in a NimbusRewardProviderProtocol so every construction path ends
     * in the primary constructor.
     */
    @Deprecated("Replace with MediatorRewardsProtocol")
    private constructor(
        context: Context,
        plugins: PluginsRegistry = PluginsRegistry.singleton,
        appDefinition: AppDefinition,
        isTestModeEnabled: Boolean,
        domainName: String,
        viewModelProvider: Provider<RewardsProviderViewModel>
    ) : this(
        context,
        protocol = NimbusRewardProviderProtocol(
            context,
            plugins,
            appDefinition,
            isTestModeEnabled,
            domainName,
        ),
        viewModelProvider,
    )

    /**
     * None marks a failed initialization; ActionEvent carries a load (open = false) or an open
     * (open = true) request.
     */
    sealed class Event {
        object None : Event()
        data class ActionEvent(val placementName: String, val open: Boolean = false) : Event()
    }

    private val configSubject = BehaviorSubject.create<NimbusRewardConfig>()
    /**
     * Only NimbusRewardConfig values reach configSubject; any other config type is stored but
     * never triggers initialization.
     */
    override var config: RewardProviderConfig? = null
        protected set(value) {
            field = value
            if (config is NimbusRewardConfig) {
                configSubject.onNext(config as NimbusRewardConfig)
            }
        }

    private val TAG = "com.lantabex.ads.rewards.nimbus"
    override val type = protocol.type
    override var currentAdView: View? = null
    private var tmgAdMediatorView: TmgAdMediatorView? = null
    private var adController: AdController? = null
    private var nimbusHostActivityObserver: NimbusHostActivityObserver? = null

    internal var mediator: AdMediator? = null

    private val actionSubject: PublishSubject<Event> = PublishSubject.create()

    /**
     * take(1) means only the first Nimbus config initializes, and cache() shares that single run
     * between the two subscriptions of actionStream below.
     */
    private val initCompletable = configSubject.take(1)
        .switchMapCompletable { nimbusConfig ->
            createNimbusCompletable(context, nimbusConfig)
        }
        .cache()

    /**
     * actionSubject is hot and is subscribed only after initialization completes, so load or open
     * calls made earlier are dropped. If initialization throws, the error is logged and replaced
     * by one Event.None.
     */
    private val actionStream = initCompletable
        .andThen(actionSubject)
        .doOnError { e -> TmgAds.remoteLogger.logException(e) }
        .onErrorResumeNext(Observable.just(Event.None))
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Lets through only open requests made while an ad view is held, so an open before the ad
     * responded produces no onShown.
     */
    private val openStream: Observable<Event> = actionStream
        .filter { willShowAd(it) }
        .subscribeOn(Schedulers.io())

    /**
     * Subscribers do nothing when no reward listener is set, so events arriving before one is
     * attached are lost.
     */
    init {
        disposables += actionStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val rewardListener = rewardListener ?: return@subscribe
                when (event) {
                    is Event.None -> rewardListener.onAdsUnavailable(
                        this,
                        RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED
                    )
                    is Event.ActionEvent -> {
                        // Opens are reported by the openStream subscription instead; here they
                        // need no work.
                        if (event.open) {
                            // noop
                        } else if (mediator != null) {
                            // A non-null mediator is enough to proceed; if the mediator view has
                            // not been created yet, activation is skipped silently.
                            setListenersAndActivateTamv()
                        } else {
                            rewardListener.onAdsUnavailable(
                                this,
                                RewardListener.AdUnavailabilityReason.INITIALIZATION_FAILED
                            )
                        }
                    }
                }
            }

        disposables += openStream
            .ofType(Event.ActionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { rewardListener?.onShown(this) }
    }

    /**
     * Runs synchronously inside the completable, but mediator.initialize() is subscribed
     * asynchronously, so the completable finishes before the mediator is ready. With empty app key
     * or ad unit id the mediator stays null and later loads report INITIALIZATION_FAILED.
     */
    private fun createNimbusCompletable(
        context: Context,
        nimbusConfig: NimbusRewardConfig
    ) = Completable.fromCallable {
        val appKey = nimbusConfig.getAppKey().orEmpty()
        val adUnitId = nimbusConfig.getAdUnitId().orEmpty()
        val initSuccess = appKey.isNotEmpty() && adUnitId.isNotEmpty()
        if (initSuccess) {
            // The mediator is assigned right away and cleared again if its initialization fails;
            // the view is built only on success.
            mediator = protocol.createMediator(nimbusConfig)?.also { mediator ->
                disposables += mediator.initialize()
                    .doOnError {
                        // logs the initialization error and clears the mediator
                        TmgAds.remoteLogger.logException(it)
                        this@NimbusRewardProvider.mediator = null
                    }
                    .subscribe({
                        this@NimbusRewardProvider.mediator = mediator
                        tmgAdMediatorView = TmgAdMediatorView(context).also {
                            it.adType = AdType.InlineVideo
                            it.setMediator(this@NimbusRewardProvider.mediator)
                        }
                    }, { /* logged above */ })
            }
        } else {
            AdsLogging.logd("Nimbus Mediator initialization failed due to missing config keys", TAG, null)
        }
    }

    /**
     * Disposing stops event processing, so loads or opens after cleanup have no effect; the
     * teardown then releases the controller and view listeners.
     */
    override fun cleanup() {
        super.cleanup()
        protocol.cleanup()
        disposables.dispose()
        removeListenersAndDeactivateTamv()
    }

    /**
     * Config is stored, and initialization possibly started, before validation, so an invalid
     * config still returns false after being applied.
     */
    override fun takeConfig(providerConfig: RewardConfigContainer): Boolean {
        val cfg = protocol.takeConfig(providerConfig)
        if (cfg != null) {
            config = cfg
            return config?.validate() == true
        }
        return false
    }

    /**
     * Becomes true when the mediator view receives an ad response, which happens before the
     * controller reports LOADED.
     */
    override fun areAdsImmediatelyAvailable() = currentAdView != null

    override fun load(placementName: String?) {
        actionSubject.onNext(
            Event.ActionEvent(placementName = resolvePlacement(placementName))
        )
    }

    override fun open(rewardPendingMessage: String?, placementName: String?) {
        actionSubject.onNext(
            Event.ActionEvent(placementName = resolvePlacement(placementName), true)
        )
    }

    /**
     * Only logs; no reward listener callback is made.
     */
    override fun openForChatGift(
        activity: Activity,
        rewardPendingMessage: String?,
        placementName: String?,
        recipientUserId: String,
        giftProductId: String
    ) {
        AdsLogging.logd(
            "live ads are not supported through chat gift.",
            TAG
        )
    }

    /**
     * Example: a null placement name becomes "defaultPlacement".
     */
    private fun resolvePlacement(placementName: String?) = placementName ?: "defaultPlacement"

    private fun willShowAd(event: Event): Boolean {
        return event is Event.ActionEvent && event.open && areAdsImmediatelyAvailable()
    }

    /**
     * Asks the provider on each access, so each read may yield a different instance.
     */
    private val viewModel: RewardsProviderViewModel? get() = viewModelProvider.get()

    /**
     * Uses the view model's placement name, not the placement from the load event; with no view
     * model or name the "defaultPlacement" override is looked up. Returns null when that placement
     * has no override; companionAd defaults to true.
     */
    private val videoAdConfigurableFeatures: VideoAdConfigurableFeatures?
        get() {
            val override = config?.getPlacementOverride(viewModel?.placementName ?: "defaultPlacement")
            return override?.let {
                VideoAdConfigurableFeatures(
                    it.getStringList("adSize"),
                    it.getBool("isInterstitial"),
                    it.getString("positionName"),
                    it.getInt("placementCode"),
                    it.getInt("positionCode"),
                    it.getBool("companionAd", true),
                    it.getStringList("playbackMethod"),
                )
            }
        }

    /**
     * Null when the current UI context is not an activity or not a LifecycleOwner, in which case
     * lifecycle observers are not added or removed.
     */
    private val activity: LifecycleOwner?
        get() = TmgAds.uiContext().asActivityOrNull().let { it as? LifecycleOwner }

    /**
     * Tears down any earlier ad first so repeated loads do not stack listeners or controllers on
     * the same view. Listener references are also kept as view tags, cleared again on teardown.
     */
    private fun setListenersAndActivateTamv() {
        removeListenersAndDeactivateTamv()
        tmgAdMediatorView?.apply {
            useIntrinsicDimensions = false

            setTag(R.id.sns_tamv_ad_error, adErrorListener)
            addOnAdErrorListener(adErrorListener)
            setTag(R.id.sns_tamv_ad_response_info, adResponseListener)
            addOnAdResponseInfoListener(adResponseListener)

            // Mute state and maximum duration are added as extras only when a view model exists,
            // before the view is activated.
            val uiModel = viewModel
            if (uiModel != null) {
                addNextExtra("tmg.mute", uiModel.isAdAudioMuted)
                addNextExtra("tmg.video.ads.max.duration", uiModel.maxAdDuration)
            }

            videoAdConfigurableFeatures?.let {
                addNextExtra("tmg.video.ads.configurable.features", it)
            }

            // Switches the view to manual activation before calling activate.
            useManualActivations()
            activate()
        }
    }

    /**
     * Each step is skipped when nothing is held, so this can run repeatedly. The lifecycle
     * observer is removed before the controller it references is destroyed.
     */
    private fun removeListenersAndDeactivateTamv() {
        nimbusHostActivityObserver?.also { observer ->
            activity?.lifecycle?.removeObserver(observer)
        }
        nimbusHostActivityObserver = null

        adController?.destroy()
        adController = null

        currentAdView?.removeOnAttachStateChangeListener(adAttachStateChangeListener)
        currentAdView = null

        tmgAdMediatorView?.apply {
            setTag(R.id.sns_tamv_ad_response_info, null)
            removeOnAdResponseInfoListener(adResponseListener)

            setTag(R.id.sns_tamv_ad_error, null)
            removeOnAdErrorListener(adErrorListener)

            deactivate()
        }
    }

    /**
     * Removes itself after the first response, so each activation accepts one response. Setting
     * currentAdView makes ads count as immediately available.
     */
    private val adResponseListener = object : TmgAdMediatorView.AdResponseInfoListener {
        override fun onAdResponse(adResponseInfo: AdResponseInfo) {
            currentAdView = tmgAdMediatorView
            tmgAdMediatorView?.setTag(R.id.sns_tamv_ad_response_info, null)
            tmgAdMediatorView?.removeOnAdResponseInfoListener(this)
            val responseObject = adResponseInfo.responseObject
            if (responseObject is AdNimbusResponseHolder) {
                adController = responseObject.adController
                adController?.listeners?.add(NimbusAdController())
                // With browser selection required, an observer is registered so playback stopped
                // on click restarts when the activity resumes; without a lifecycle owner no
                // observer is added.
                if (requiresBrowserSelection(context)) {
                    adController?.also { ac ->
                        activity?.lifecycle?.also {
                            NimbusHostActivityObserver(ac).also { observer ->
                                it.addObserver(observer)
                                nimbusHostActivityObserver = observer
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes itself after firing, drops the held ad view, deactivates the mediator view and
     * reports AD_NOT_FOUND.
     */
    private val adErrorListener = object : TmgAdMediatorView.AdErrorListener {
        override fun onAdError(error: Throwable) {
            AdsLogging.logd("Ad error " + error.localizedMessage, TAG, error)
            tmgAdMediatorView?.setTag(R.id.sns_tamv_ad_error, null)
            tmgAdMediatorView?.removeOnAdErrorListener(this)
            currentAdView?.removeOnAttachStateChangeListener(adAttachStateChangeListener)
            currentAdView = null
            tmgAdMediatorView?.deactivate()
            rewardListener?.onAdsUnavailable(
                this@NimbusRewardProvider,
                RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
            )
        }
    }

    private val adAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            AdsLogging.logd("Ad attached to parent view", TAG, null)
        }

        // Detaching the ad from its parent ends the ad session with a full teardown.
        override fun onViewDetachedFromWindow(view: View) {
            AdsLogging.logd("Ad removed from parent view", TAG, null)
            removeListenersAndDeactivateTamv()
        }
    }

    /**
     * Translates controller events into reward listener callbacks.
     */
    private inner class NimbusAdController : AdController.Listener {
        override fun onAdEvent(adEvent: AdEvent) {
            val event = adEvent.name.lowercase(Locale.ROOT)
            AdsLogging.logd("Ad $event", TAG, null)
            when (adEvent) {
                // The attach listener is added only here, so detach-driven teardown starts once
                // the ad has loaded.
                AdEvent.LOADED -> {
                    currentAdView?.addOnAttachStateChangeListener(adAttachStateChangeListener)
                    rewardListener?.onAdsAvailable(this@NimbusRewardProvider)
                }
                // With browser selection required, playback is paused and the host observer
                // restarts it on resume; otherwise the ad is torn down and AD_CLICKED is reported.
                AdEvent.CLICKED -> {
                    nimbusHostActivityObserver?.adClicked = true
                    if (requiresBrowserSelection(context)) {
                        adController?.stop()
                    } else {
                        removeListenersAndDeactivateTamv()
                        rewardListener?.onAdsUnavailable(
                            this@NimbusRewardProvider,
                            RewardListener.AdUnavailabilityReason.AD_CLICKED
                        )
                    }
                }
                AdEvent.COMPLETED -> {
                    removeListenersAndDeactivateTamv()
                    rewardListener?.onAdCompleted(this@NimbusRewardProvider)
                }
                else -> { /* unused */
                }
            }
        }

        /**
         * Controller errors end the session and report AD_NOT_FOUND.
         */
        override fun onError(error: NimbusError) {
            AdsLogging.logd("Ad error " + error.localizedMessage, TAG, error)
            removeListenersAndDeactivateTamv()
            rewardListener?.onAdsUnavailable(
                this@NimbusRewardProvider,
                RewardListener.AdUnavailabilityReason.AD_NOT_FOUND
            )
        }
    }

    /**
     * Restarts the ad controller on the first resume after a click, then clears the flag so later
     * resumes do nothing until another click.
     */
    class NimbusHostActivityObserver(private val adController: AdController) : DefaultLifecycleObserver {
        var adClicked = false

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (adClicked) {
                adController.start()
                adClicked = false
            }
        }
    }
}
