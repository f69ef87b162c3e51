/*
 * Serves ad requests through MoPub from a config stream. Each view-type request first runs
 * initialization with the first config, then loads a banner on the main thread with that config.
 * Other ad types fail with an error.
 */
package com.lantabex.ads.mediator.mopub

import com.lantabex.ads.AdsLogging
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable

class MopubMediator(
    configRepo: TmgAdsConfigRepository
) : AdMediator {
    /**
     * replay(1).refCount() shares one upstream subscription while any subscriber remains, and
     * hands the last config to each new subscriber.
     */
    private val config = configRepo.getAdsConfig().map(::MopubMediatorConfig)
        .replay(1).refCount()

    private val initializer: Completable = config.take(1)
        .flatMapCompletable { MoPubInitCompletable.create(it) }

    override fun initialize(): Completable = initializer

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdViewResponse> {
        AdsLogging.logd("MopubMediator.requestAd $request", "MopubMediator")
        // Because of take(1), switchMap sees a single config, so only one banner stream starts for
        // each request.
        return if (request.adType.isViewType) {
            initialize()
                .andThen(config.take(1))
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { MopubBannerObservable.create(it, request) }
        } else {
            return Observable.error(NotImplementedError("Unsupported ad request type: ${request.adType}"))
        }
    }

    override fun describe(): String = "MoPubMediator(dynamic config)"

    override fun destroy() {
    }
}
