package io.wondrous.sns.util.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

fun <T : Any> Observable<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Observable<T> {
    // The merged empty source completes as soon as it is subscribed,
    // so afterSubscribe runs right after subscription
    return mergeWith(Observable.empty<T>().doOnComplete { afterSubscribe() })
}

fun <T> Observable<T>.doOnFirst(consumer: (T) -> Unit): Observable<T> {
    // Created once per doOnFirst call, so every subscription shares it and only the first item
    // reaching any of them triggers consumer.
    val once = AtomicBoolean(false)
    return doAfterNext {
        if (once.compareAndSet(false, true)) {
            consumer(it)
        }
    }
}

fun <T> todoObservable(): Observable<T> {
    return Observable.error(NotImplementedError("Not implemented"))
}

fun <T> todoSingle(): Single<T> {
    return Single.error(NotImplementedError("Not implemented"))
}

fun <T> todoFlowable(): Flowable<T> {
    return Flowable.error(NotImplementedError("Not implemented"))
}

fun todoCompletable(): Completable {
    return Completable.error(NotImplementedError("Not implemented"))
}

fun <T : Any> Flowable<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Flowable<T> {
    return mergeWith(
        Flowable.empty<T>()
            .doOnComplete {
                afterSubscribe()
            }
    )
}

fun <T : Any> Single<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Single<T> {
    // Merging through Maybe yields a Flowable; firstOrError restores a Single carrying the
    // source's value or error.
    return toMaybe()
        .mergeWith(Maybe.empty<T>().doOnComplete {
            afterSubscribe()
        })
        .firstOrError()
}

fun Completable.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Completable {
    // The completed side finishes at once, so the result completes when the source does.
    return mergeWith(
        Completable.complete()
            .doOnComplete {
                afterSubscribe()
            }
    )
}
