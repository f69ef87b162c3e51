package io.wondrous.sns.util.extensions

import unnamed.Completable
import unnamed.EventStream
import unnamed.Maybe
import unnamed.Observable2
import unnamed.RxSingle
import java.util.concurrent.atomic.AtomicBoolean

fun <T : Any> Observable2<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Observable2<T> {
    // The merged empty source completes as soon as it is subscribed,
    // so afterSubscribe runs right after subscription
    return mergeWith(Observable2.empty<T>().doOnComplete { afterSubscribe() })
}

fun <T> Observable2<T>.doOnFirst(consumer: (T) -> Unit): Observable2<T> {
    // The flag is shared by all subscriptions to the returned stream, so consumer runs for the
    // first item only once, even after resubscribing.
    val once = AtomicBoolean(false)
    return doAfterNext {
        if (once.compareAndSet(false, true)) {
            consumer(it)
        }
    }
}

/**
 * Placeholder that fails every subscriber with NotImplementedError.
 */
fun <T> todoObservable(): Observable2<T> {
    return Observable2.error(NotImplementedError("Not implemented"))
}

fun <T> todoSingle(): RxSingle<T> {
    return RxSingle.error(NotImplementedError("Not implemented"))
}

fun <T> todoFlowable(): EventStream<T> {
    return EventStream.error(NotImplementedError("Not implemented"))
}

fun todoCompletable(): Completable {
    return Completable.error(NotImplementedError("Not implemented"))
}

fun <T : Any> EventStream<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): EventStream<T> {
    return mergeWith(
        EventStream.empty<T>()
            .doOnComplete {
                afterSubscribe()
            }
    )
}

fun <T : Any> RxSingle<T>.doAfterSubscribe(
    afterSubscribe: () -> Unit
): RxSingle<T> {
    // Goes through Maybe to merge, and firstOrError returns the source's value because the empty
    // part emits nothing.
    return toMaybe()
        .mergeWith(Maybe.empty<T>().doOnComplete {
            afterSubscribe()
        })
        .firstOrError()
}

fun Completable.doAfterSubscribe(
    afterSubscribe: () -> Unit
): Completable {
    // Completes only after both the source and the already-complete part have completed.
    return mergeWith(
        Completable.complete()
            .doOnComplete {
                afterSubscribe()
            }
    )
}
