package com.lantabex.ads.mediator.reward

import android.util.Log
import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.MediatorSource
import com.lantabex.ads.mediator.ObservableMediatorSource
import com.lantabex.ads.mediator.PluginMediatorSource
import com.lantabex.ads.mediator.SingleMediatorSource
import com.lantabex.ads.mediator.StaticMediatorSource
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdRewardResponse
import com.lantabex.ads.mediator.traits.cacheExpiry
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.plusAssign
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * [PassiveRewards] backed by the ad mediators of a [MediatorSource].
 */
class MediatorPassiveRewards(
    private val mediatorSource: MediatorSource,
    override var placementName: String? = null,
    override var extras: Map<String, Any>? = null
) : PassiveRewards {

    /**
     * Constructor to create a new mediator passive reward.
     */
    constructor(mediatorSource: MediatorSource) : this(mediatorSource, null)

    /**
     * Constructor to create a new mediator passive reward.
     */
    constructor(mediator: AdMediator) : this(StaticMediatorSource(mediator))

    /**
     * Constructor to create a new mediator passive reward.
     */
    constructor(observable: Observable<List<AdMediator>>) : this(ObservableMediatorSource(observable))

    /**
     * Constructor to create a new mediator passive reward.
     */
    constructor(single: Single<AdMediator>) : this(SingleMediatorSource(single))

    /**
     * Convenience constructor to create a passive reward using mediators from the plugins registry.
     */
    constructor(plugins: PluginsRegistry) : this(PluginMediatorSource(plugins))

    /**
     * Convenience constructor to create a passive reward using mediators from the plugins registry.
     */
    constructor(plugins: PluginsRegistry, placementName: String?) : this(PluginMediatorSource(plugins), placementName)

    /**
     * Convenience constructor to create a passive reward using mediators from the plugins registry.
     */
    constructor(plugins: PluginsRegistry, placementName: String?, extras: Map<String, Any>?) : this(PluginMediatorSource(plugins),
            placementName,
            extras)

    private val disposables = CompositeDisposable()
    private val scheduler = Schedulers.computation()

    /**
     * The last [TmgAdRewardResponse] received.
     */
    internal val lastSeenResponse = AtomicReference<TmgAdRewardResponse?>()

    /**
     * Downstream subject to signal our readiness.
     */
    internal val readySubject = PublishSubject.create<Unit>()

    /**
     * Failures passed on to current [onReady] subscribers without ending [readySubject].
     */
    private val readyErrors = PublishSubject.create<Throwable>()

    /**
     * Deferred so every subscribe builds a fresh chain, and createRequest reads the placementName
     * and extras current at that moment.
     */
    private val mediatorRewards: Completable = Completable.defer {
        mediatorSource.mediator
                .distinctUntilChanged()
                .doOnNext {
                    // if a new mediator occurs, clear reward state
                    lastSeenResponse.lazySet(null)
                }
                .switchMap { mediators ->
                    // define and subscribe to the rewards of the current mediator
                    if (mediators.size == 1) {
                        val mediator = mediators.single()
                        mediator.initialize().andThen(mediator.requestAd(createRequest()))
                                .ofType(TmgAdRewardResponse::class.java)
                                .subscribeOn(Schedulers.io())
                                .onErrorResumeNext { err: Throwable ->
                                    Log.e(TAG, "Unable to monitor for rewards from $mediator: $err", err)
                                    // The failure reaches onReady subscribers, while this chain
                                    // carries on with no responses for that mediator.
                                    readyErrors.onNext(err)
                                    Observable.empty<TmgAdRewardResponse>()
                                }
                    } else {
                        // With zero or several mediators no ad is requested, and switchMap drops
                        // any request from the previous mediator list.
                        Observable.empty<TmgAdRewardResponse>()
                    }
                }.doOnNext { resp ->
                    // only the first response is kept; it signals readiness
                    val isFirst = lastSeenResponse.compareAndSet(null, resp)
                    if (isFirst) {
                        readySubject.onNext(Unit)
                    } else {
                        Log.w(TAG, "Received a response while we still have ${lastSeenResponse.get()}")
                    }
                }.switchMap { lastResponse ->
                    // resubscribe once the current reward response's events complete
                    lastResponse.events
                            .subscribeOn(Schedulers.computation())
                            .filter { it is RewardEvent.Complete }
                            .doOnComplete {
                                // When the events complete, this clears every subscription,
                                // including this chain, and starts a new one that requests a fresh
                                // ad.
                                resubscribeMediatorRewards()
                            }
                }.ignoreElements()
    }

    /**
     * Events of the last seen response, switched to each time [onReady] fires.
     */
    override val rewardEvents: Observable<RewardEvent> = Observable.defer {
        onReady
                .switchMap {
                    lastSeenResponse.get()?.events ?: Observable.empty()
                }
    }

    override val onReady: Observable<Unit> = Observable.defer {
        // if we've been destroyed, fire off rewards evaluation again
        if (destroyed) {
            handleLastSeenResponse()
            destroyed = false
        }

        // A PublishSubject does not replay, so late subscribers get the current readiness first.
        // The filter drops signals once show has taken the response.
        val current = if (isReady) Maybe.just(Unit) else Maybe.empty()
        readySubject.mergeWith(readyErrors.flatMap { Observable.error<Unit>(it) })
                .startWith(current.toObservable()).filter { isReady }
    }

    private var destroyed = false

    override val isReady: Boolean
        get() = lastSeenResponse.get() != null

    init {
        // This runs after the properties above are initialized, and it starts the ad request
        // during construction.
        disposables += mediatorRewards.subscribe()

        // we're not destroyed at construction, so initialize appropriately
        destroyed = false
    }

    /**
     * Creates a new [TmgAdRequest] to get [TmgAdRewardResponse]
     */
    internal fun createRequest(): TmgAdRequest {
        // Null extras are sent as an empty map.
        return TmgAdRequest(AdType.RewardedVideo,
                extras ?: emptyMap(),
                placementName = placementName)
    }

    private fun handleLastSeenResponse() {
        lastSeenResponse.get()?.let { lastResponse ->
            if (isCacheExpired(lastResponse.cacheExpiry)) {
                resubscribeMediatorRewards()
            } else {
                // The cached response is still valid, so this only re-attaches the completion
                // watcher that triggers the next request.
                subscribeToRewardEvents(lastResponse)
            }
        }
    }

    private fun isCacheExpired(expiryTime: Long?): Boolean {
        val now = scheduler.now(TimeUnit.MILLISECONDS)
        // A missing expiry becomes Long.MIN_VALUE, so it always counts as expired. For example,
        // expiry 1000 with now 1500 gives expired.
        val expiredThreshold = expiryTime ?: Long.MIN_VALUE
        return expiredThreshold < now
    }

    internal fun resubscribeMediatorRewards() {
        // clear and resubscribe to the rewards
        disposables.clear()
        disposables += mediatorRewards.subscribe()

        // we're not destroyed anymore, so initialize appropriately
        destroyed = false
    }

    private fun subscribeToRewardEvents(response: TmgAdRewardResponse) {
        disposables += response.events
                .subscribeOn(Schedulers.computation())
                .filter { it is RewardEvent.Complete }
                .doOnComplete {
                    resubscribeMediatorRewards()
                }
                .subscribe()
    }

    override fun show(userIdentifier: String?): Boolean {
        return show(userIdentifier, null)
    }

    /**
     * Navigates to the last seen reward response, if any, and clears it.
     */
    override fun show(userIdentifier: String?, placementName: String?): Boolean {
        // getAndSet hands the response to one caller only, so concurrent show calls navigate at
        // most once. After this, isReady is false until a new response arrives.
        val nextResponse = lastSeenResponse.getAndSet(null)

        if (nextResponse != null) {
            nextResponse.nav.navigate(userIdentifier, placementName)
            return true
        }
        return false
    }

    @Deprecated(message = "For internal use only")
    override fun destroy() {
        disposables.clear()
        // The last response is kept, so isReady can stay true after destroy.
        destroyed = true
    }

    companion object {
        private const val TAG = "MediatorPassiveRewards"
    }
}
