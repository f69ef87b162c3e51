package io.wondrous.sns.data.common

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import java.util.concurrent.TimeUnit

/**
 * A cache over a source of truth: each [CachedItem] the source emits is given to [values] while it
 * is younger than [softTtlMs]; an older one is still given but [refresh] runs to replace it; an
 * absent one, or one older than [hardTtlMs], is held back until [refresh] writes a new item into the
 * source of truth.
 */
class RxSimpleCacheObservable<T : Any>(
    private val sourceOfTruth: Observable<CachedItem<T>>,
    private val refresh: Completable,
    private val softTtlMs: Long,
    private val hardTtlMs: Long
) {

    fun values(): Observable<T> = sourceOfTruth.switchMap { item ->
        val data = item.data
        val age = if (data == null) Long.MAX_VALUE else Schedulers.computation().now(TimeUnit.MILLISECONDS) - data.time()
        when {
            data == null || age >= hardTtlMs -> refresh.toObservable<T>()
            age >= softTtlMs -> Observable.just(data.value()).concatWith(refresh.onErrorComplete().toObservable())
            else -> Observable.just(data.value())
        }
    }

    /**
     * A value of the source of truth with the time it was written; [data] is null when none is held.
     */
    data class CachedItem<T : Any>(val data: Timed<T>?)
}
