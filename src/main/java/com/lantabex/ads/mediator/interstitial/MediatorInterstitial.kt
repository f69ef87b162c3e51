/*
 * Turns a source of ad mediators into one interstitial ad. Whenever the source emits a list with
 * exactly one mediator, it initializes that mediator, requests an interstitial and stores the
 * first response. This pipeline starts at construction and runs until destroy. onReady and
 * adEvents read the stored response and the subjects the pipeline feeds. show consumes the
 * response, so isReady stays false until another response arrives.
 */
package com.lantabex.ads.mediator.interstitial

import android.util.Log
import com.lantabex.ads.AdType
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.MediatorSource
import com.lantabex.ads.mediator.ObservableMediatorSource
import com.lantabex.ads.mediator.PluginMediatorSource
import com.lantabex.ads.mediator.SingleMediatorSource
import com.lantabex.ads.mediator.StaticMediatorSource
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgInterstitialAdResponse
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.plusAssign
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference

class MediatorInterstitial(
    private val mediatorSource: MediatorSource,
    override var placementName: String? = null,
    private val extras: Map<String, Any>? = null
) : Interstitials {

    constructor(mediator: AdMediator) : this(StaticMediatorSource(mediator))
    constructor(mediatorSource: MediatorSource) : this(mediatorSource, extras = null)
    constructor(observable: Observable<List<AdMediator>>) : this(ObservableMediatorSource(observable))
    constructor(single: Single<AdMediator>) : this(SingleMediatorSource(single))
    constructor(plugins: PluginsRegistry) : this(PluginMediatorSource(plugins))
    constructor(plugins: PluginsRegistry, placementName: String?) : this(PluginMediatorSource(plugins), placementName)
    constructor(plugins: PluginsRegistry, placementName: String?, extras: Map<String, Any>?) : this(PluginMediatorSource(plugins), placementName, extras)

    /**
     * Holds the one unshown response, and null means not ready. The pipeline sets it only when it
     * is null. show and each new mediator list clear it.
     */
    private val lastSeenResponse = AtomicReference<TmgInterstitialAdResponse>()
    private val disposables = CompositeDisposable()
    private val readySubject = PublishSubject.create<Unit>()
    // Failures passed on to current onReady subscribers without ending readySubject
    private val readyErrors = PublishSubject.create<Throwable>()

    // Requests an ad whenever a single mediator is available and keeps the latest response
    private val mediatorInterstitials = Completable.defer {
        mediatorSource.mediator.distinctUntilChanged().doOnNext {
            // Clears the previous list's response so it cannot be shown after the mediators
            // change.
            lastSeenResponse.lazySet(null)
        }.switchMap { mediators ->
            if (mediators.size == 1) {
                val mediator = mediators.single()
                mediator.initialize()
                    .andThen(mediator.requestAd(createRequest()))
                    .ofType(TmgInterstitialAdResponse::class.java)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { err: Throwable ->
                        Log.e(TAG, "Unable to monitor from $mediator: $err", err)
                        // The failure reaches onReady subscribers, while later ready signals are
                        // still delivered.
                        readyErrors.onNext(err)
                        Observable.empty()
                    }
            } else {
                Observable.empty()
            }
        }.doOnNext { response ->
            if (lastSeenResponse.compareAndSet(null, response)) {
                readySubject.onNext(Unit)
            } else {
                Log.w(TAG, "Received a response while we still have ${lastSeenResponse.get()}")
            }
        }.ignoreElements()
    }

    init {
        // Subscribing here starts requests before anyone observes onReady. Request errors have
        // already been turned into empty streams, so this subscription does not end on them.
        disposables += mediatorInterstitials.subscribe()
    }

    override val onReady: Observable<Unit> = Observable.defer {
        // A subscriber that arrives while a response is already stored gets one Unit at once.
        val lastValue = if (isReady()) Maybe.just(Unit) else Maybe.empty()
        readySubject.mergeWith(readyErrors.flatMap { Observable.error<Unit>(it) })
            .startWith(lastValue.toObservable()).filter {
                // Drops ready signals whose response was already taken by show or cleared by a new
                // list. Errors from readyErrors skip this filter and end the subscriber's stream.
                isReady()
            }
    }

    override val adEvents: Observable<AdEvent> = Observable.defer {
        onReady.switchMap {
            // Each ready signal switches to the events of the response stored at that moment. If
            // show has already taken it, nothing is emitted.
            lastSeenResponse.get()?.events ?: Observable.empty()
        }
    }

    private fun createRequest(): TmgAdRequest {
        return TmgAdRequest(AdType.Interstitial, extras ?: emptyMap(), placementName = placementName)
    }

    override fun destroy() {
        // Stops the request pipeline only. The subjects are never completed, so existing onReady
        // subscribers stay open.
        disposables.dispose()
    }

    override fun isReady(): Boolean = lastSeenResponse.get() != null

    override fun show(): Boolean {
        // getAndSet takes the response in one atomic step, so two concurrent calls cannot both
        // navigate the same response.
        val response = lastSeenResponse.getAndSet(null)
        return if (response != null) {
            response.nav.navigate(null, null)
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "MediatorInterstitial"
    }
}
