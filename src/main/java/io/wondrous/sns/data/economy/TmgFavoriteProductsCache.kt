/*
 * Keeps a list of favorite product SKUs in a BehaviorSubject that RxSimpleCacheObservable serves
 * and refreshes from getApi. A local update writes the cache at once, then sends the list to
 * updateApi through a debounced stream. Rapid edits therefore produce one API call carrying only
 * the latest list.
 */
package io.wondrous.sns.data.economy

import com.meetme.utils.rxjava.now

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.common.RxSimpleCacheObservable

import java.util.concurrent.TimeUnit

class TmgFavoriteProductsCache(
    getApi: Single<List<String>>,
    private val updateApi: (List<String>) -> Completable
) {
    /**
     * Starts as a CachedItem with null data; refresh and update each replace it with a list
     * stamped with the current time.
     */
    private val sourceOfTruth = BehaviorSubject.createDefault(RxSimpleCacheObservable.CachedItem<List<String>>(null))
    private val updateSubject = PublishSubject.create<List<String>>()

    // Sends only the latest favorites after a quiet second; subscribed eagerly so updates are always sent
    private val updateObservable = updateSubject
        .debounce(1, TimeUnit.SECONDS)
        .switchMap { updateApi(it) }
        .share()
        .apply { subscribe() }

    private val refresh = getApi
        .subscribeOn(Schedulers.io())
        .doOnSuccess {
            updateCache(it)
        }
        .ignoreElement()

    private val cacheObservable = RxSimpleCacheObservable(sourceOfTruth, refresh,
            TimeUnit.MINUTES.toMillis(10),
            TimeUnit.MINUTES.toMillis(30))

    /**
     * Completes on the next updateApi result, which the debounce delays by at least one second;
     * API errors never fail it because updateApi turns them into completion.
     */
    fun update(productSkus: List<String>) = Completable.defer {
        updateSubject.onNext(productSkus)
        updateCache(productSkus)
        updateObservable.take(1).ignoreElements()
    }

    fun values() = cacheObservable.values()

    private fun updateApi(productSkus: List<String>) = updateApi.invoke(productSkus)
        .subscribeOn(Schedulers.io())
        .onErrorComplete()
        .toSingleDefault(Unit)
        .toObservable()
        .map {
        }

    private fun updateCache(productSkus: List<String>) {
        sourceOfTruth.onNext(RxSimpleCacheObservable.CachedItem(
                data = Timed(
                        productSkus,
                        now(),
                        TimeUnit.MILLISECONDS)))
    }
}
