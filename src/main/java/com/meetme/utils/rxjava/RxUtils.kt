/*
 * Extension helpers for RxJava 2 streams: unwrapping and wrapping Result values, branching on
 * Option and Boolean streams with switchMap, combining and sharing streams, ending streams quietly
 * on error, checking the subscribing thread, and a per-second countdown. Most helpers are
 * independent one-line wrappers over RxJava operators. The Result helpers are meant to be chained:
 * toResult turns a stream's error into a Fail item, the IfSuccess mappers run the next step only
 * for successes, and success, error or resultOrError unwrap at the end. The countdown shares the
 * private one-second ticker and reads time through now().
 */
package com.meetme.utils.rxjava

import android.os.CancellationSignal
import android.os.NetworkOnMainThreadException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.rx.Result
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher
import sns.option.Option
import unnamed.Threads
import io.reactivex.schedulers.Schedulers

/**
 * Emits at once (initial delay 0) and then every second on the computation scheduler. share() lets
 * concurrent subscribers use one timer, which stops when the last one leaves. A subscriber that
 * joins a running timer gets no immediate tick, so callers that need one must add it themselves.
 */
private val tickEverySecond: Observable<Unit> = Observable.interval(0, 1, TimeUnit.SECONDS)
    .map { Unit }
    .share()

fun MaybeSubject<Unit>.emit() = onSuccess(Unit)

fun Subject<Unit>.emit() = onNext(Unit)

/**
 * Lets callers write disposables += d.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Disposing the returned Disposable calls cancel() on this signal.
 */
fun CancellationSignal.toDisposable(): Disposable = CancellableDisposable { cancel() }

/**
 * Only true emits; false and null both give an empty, completing stream.
 */
fun Boolean?.trueOrEmpty(): Observable<Boolean> {
    return if (this == true) Observable.just(this) else Observable.empty()
}

/**
 * RxJava does not allow null items, so null maps to an empty stream.
 */
fun <T : Any> T?.toObservable(): Observable<T> = if (this == null) Observable.empty() else Observable.just(this)

fun <T : Any> T?.maybeOrEmpty(): Maybe<T> = if (this == null) Maybe.empty() else Maybe.just(this)

fun <T> Observable<T>.toUnit(): Observable<Unit> = map { Unit }

fun <T> Maybe<T>.toUnit(): Maybe<Unit> = map { Unit }

fun <T> Flowable<T>.toUnit(): Flowable<Unit> = map { Unit }

/**
 * Failures are dropped without any signal. The Single variant below returns Maybe because the
 * filter can leave no item.
 */
fun <T : Any> Observable<Result<T>>.success(): Observable<T> = filter { it.isSuccess }.map { it.data }

fun <T : Any> Flowable<Result<T>>.success(): Flowable<T> = filter { it.isSuccess }.map { it.data }

fun <T : Any> Maybe<Result<T>>.success(): Maybe<T> = filter { it.isSuccess }.map { it.data }

fun <T : Any> Single<Result<T>>.success(): Maybe<T> = filter { it.isSuccess }.map { it.data }

/**
 * Each Result passes through its orThrow, so what happens to a failure depends on Result.
 */
fun <T : Any> Observable<Result<T>>.resultOrError(): Observable<T> = map { it.orThrow }

fun <T : Any> Flowable<Result<T>>.resultOrError(): Flowable<T> = map { it.orThrow }

fun <T : Any> Maybe<Result<T>>.resultOrError(): Maybe<T> = map { it.orThrow }

fun <T : Any> Single<Result<T>>.resultOrError(): Single<T> = map { it.orThrow }

/**
 * The reverse of success(): success items are dropped and only the Throwable of each failure is
 * emitted.
 */
fun <T : Any> Observable<Result<T>>.error(): Observable<Throwable> = filter { !it.isSuccess }.map { it.error }

fun <T : Any> Flowable<Result<T>>.error(): Flowable<Throwable> = filter { !it.isSuccess }.map { it.error }

fun <T : Any> Maybe<Result<T>>.error(): Maybe<Throwable> = filter { !it.isSuccess }.map { it.error }

fun <T : Any> Single<Result<T>>.error(): Maybe<Throwable> = filter { !it.isSuccess }.map { it.error }

/**
 * An upstream error becomes one last Result.fail item and the stream then completes, so nothing is
 * emitted after the first error.
 */
fun <T : Any> Observable<T>.toResult(): Observable<Result<T>> =
    map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }

fun <T : Any> Flowable<T>.toResult(): Flowable<Result<T>> =
    map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }

fun <T : Any> Maybe<T>.toResult(): Maybe<Result<T>> =
    map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }

fun <T : Any> Single<T>.toResult(): Single<Result<T>> =
    map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }

/**
 * block runs only for successes, and its items or error are wrapped by toResult, so an inner error
 * becomes a Fail item and does not end the outer stream. A Failure is passed on through
 * reinterpret() without calling block. flatMap keeps every inner stream running at once.
 */
fun <T : Any, R : Any> Observable<Result<T>>.flatMapIfSuccess(block: (T) -> Observable<R>): Observable<Result<R>> =
    flatMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Observable.just(it.reinterpret())
        }
    }

/**
 * Same as flatMapIfSuccess, but a new upstream item disposes the previous inner stream, so only
 * the latest result is followed.
 */
fun <T : Any, R : Any> Observable<Result<T>>.switchIfSuccess(block: (T) -> Observable<R>): Observable<Result<R>> =
    switchMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Observable.just(it.reinterpret())
        }
    }

fun <T : Any, R : Any> Flowable<Result<T>>.flatMapIfSuccess(block: (T) -> Flowable<R>): Flowable<Result<R>> =
    flatMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Flowable.just(it.reinterpret())
        }
    }

fun <T : Any, R : Any> Flowable<Result<T>>.switchIfSuccess(block: (T) -> Flowable<R>): Flowable<Result<R>> =
    switchMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Flowable.just(it.reinterpret())
        }
    }

fun <T : Any, R : Any> Maybe<Result<T>>.flatMapIfSuccess(block: (T) -> Maybe<R>): Maybe<Result<R>> =
    flatMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Maybe.just(it.reinterpret())
        }
    }

fun <T : Any, R : Any> Single<Result<T>>.flatMapIfSuccess(block: (T) -> Single<R>): Single<Result<R>> =
    flatMap {
        when (it) {
            is Result.Success -> block(it.value).toResult()
            is Result.Failure -> Single.just(it.reinterpret())
        }
    }

/**
 * Only a defined Option calls block; an empty one maps to Option.empty() without calling it.
 */
fun <T, V> Observable<Option<T>>.mapIfDefinedOrElseEmptyOption(
    block: (T) -> Option<V>
): Observable<Option<V>> = map {
    if (it.isDefined()) block(it.get()) else Option.empty()
}

fun <T, V> Observable<Option<T>>.switchIfDefinedOrElseEmptyOption(
    block: (T) -> Observable<Option<V>>
): Observable<Option<V>> = switchMap {
    if (it.isDefined()) block(it.get()) else Observable.just(Option.empty())
}

/**
 * For a single item, timeInterval measures the time from subscription to the emission, so the
 * Timed value holds the Single's latency.
 */
fun <T : Any> Single<T>.timed(): Single<Timed<T>> =
    toObservable().timed().firstOrError()

/**
 * timeInterval gives each item the time since the previous one, or since subscription for the
 * first, in milliseconds on the computation scheduler.
 */
fun <T : Any> Observable<T>.timed(): Observable<Timed<T>> =
    compose(ObservableTransformer<T, Timed<T>> { upstream -> upstream.timeInterval() })

fun <T, V> Observable<Option<T>>.switchIfDefinedOrElseEmpty(block: (T) -> Observable<V>): Observable<V> {
    return switchMap { if (it.isDefined()) block(it.get()) else Observable.empty() }
}

fun <T, V> Flowable<Option<T>>.switchIfDefinedOrElseEmpty(block: (T) -> Publisher<V>): Flowable<V> {
    return switchMap { if (it.isDefined()) block(it.get()) else Flowable.empty() }
}

fun <T> Observable<Boolean>.switchIfTrueOrElseEmptyOption(
    block: () -> Observable<Option<T>>
): Observable<Option<T>> = switchMap {
    if (it) block() else Observable.just(Option.empty())
}

/**
 * LATEST keeps only the newest Option while the inner Flowable applies backpressure.
 */
fun <T, V> Observable<Option<T>>.switchFlowableIfDefinedOrElseEmpty(block: (T) -> Flowable<V>): Flowable<V> {
    return toFlowable(BackpressureStrategy.LATEST).switchMap { if (it.isDefined()) block(it.get()) else Flowable.empty() }
}

fun <T> Observable<Boolean>.switchIfTrueOrEmpty(block: () -> Observable<T>): Observable<T> {
    return switchMap { if (it) block() else Observable.empty() }
}

fun <T> Observable<Boolean>.switchIfFalseOrElseEmpty(block: () -> Observable<T>): Observable<T> {
    return switchMap { if (!it) block() else Observable.empty() }
}

/**
 * False goes straight downstream as false, so the result is true only while this stream is true
 * and block's latest value is true.
 */
fun Observable<Boolean>.switchIfTrue(block: () -> Observable<Boolean>): Observable<Boolean> {
    return switchMap { if (it) block() else Observable.just(false) }
}

fun <T> Observable<Boolean>.switchFlowableIfTrueOrEmpty(block: () -> Flowable<T>): Flowable<T> {
    return toFlowable(BackpressureStrategy.LATEST).switchMap { if (it) block() else Flowable.empty() }
}

inline fun <T, R> Observable<T>.switchMapFlowable(
    backpressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST,
    crossinline mapper: (T) -> Publisher<out R>
): Flowable<R> = toFlowable(backpressureStrategy).switchMap { mapper(it) }

/**
 * Nothing is emitted until both sources have emitted once. After that, each emission from either
 * source pairs with the other's latest value.
 */
inline fun <Source : Any, Other : Any, Result : Any> Observable<Source>.combineWith(
    other: ObservableSource<Other>, crossinline combiner: (Source, Other) -> Result
): Observable<Result> = Observable.combineLatest<Source, Other, Result>(this, other, BiFunction { t1: Source, t2: Other -> combiner(t1, t2) })

inline fun <Source : Any, Other : Any, Result : Any> Flowable<Source>.combineWith(
    other: Publisher<Other>, crossinline combiner: (Source, Other) -> Result
): Flowable<Result> = Flowable.combineLatest<Source, Other, Result>(this, other, BiFunction { t1: Source, t2: Other -> combiner(t1, t2) })

fun <T1 : Any, T2 : Any> combinePair(): BiFunction<T1, T2, Pair<T1, T2>> =
    BiFunction { t1: T1, t2: T2 -> Pair(t1, t2) }

/**
 * Example: [true, false] emits false, and true once the second source emits true. An empty list
 * completes without emitting, and nothing is emitted until every source has emitted.
 */
fun List<Observable<Boolean>>.latestAllTrue(): Observable<Boolean> =
    Observable.combineLatest(this) { values -> values.all { it == true } }

fun latestAllTrue(vararg observables: Observable<Boolean>): Observable<Boolean> =
    observables.toList().latestAllTrue()

/**
 * onError sees the Throwable, then the stream completes normally, so downstream never gets the
 * error.
 */
inline fun <T> Flowable<T>.onErrorComplete(crossinline onError: (Throwable) -> Unit = {}): Flowable<T> =
    onErrorResumeNext(Function<Throwable, Publisher<T>> {
        onError(it)
        Flowable.empty<T>()
    })

inline fun <T> Observable<T>.onErrorComplete(crossinline onError: (Throwable) -> Unit = {}): Observable<T> =
    onErrorResumeNext(Function<Throwable, ObservableSource<T>> {
        onError(it)
        Observable.empty<T>()
    })

/**
 * Meant for onErrorResumeNext; any error is replaced by an empty stream.
 */
fun <T> resumeEmptyFlowable(): Function<Throwable, Flowable<T>> = Function { Flowable.empty() }

fun <T> resumeEmptyObservable(): Function<Throwable, Observable<T>> = Function { _ -> Observable.empty() }

/**
 * Upstream is connected on the first subscriber and disposed when the last one leaves. Subscribers
 * that join while it is connected receive up to bufferSize of the latest items at once.
 */
inline fun <T> Observable<T>.shareReplay(bufferSize: Int = 1): Observable<T> = replay(bufferSize).refCount()

inline fun <T> Flowable<T>.shareReplay(bufferSize: Int = 1): Flowable<T> = replay(bufferSize).refCount()

// Applies the timeout only to the first emission; later emissions pass through without a timeout.
fun <T> Observable<T>.timeoutFirst(timeout: Long, timeUnit: TimeUnit, other: ObservableSource<out T>): Observable<T> {
    // Sharing means upstream is subscribed once for both branches below; without it, each branch
    // would start its own upstream.
    val shared = share()
    val firstWithTimeout = shared.take(1).timeout(timeout, timeUnit, other)
    val remainingWithNoTimeout = shared.skip(1)
    return firstWithTimeout.mergeWith(remainingWithNoTimeout)
}

fun <T> notOnMainThread(withCallSite: Boolean = true, emitOnError: Boolean = false): ObservableTransformer<T, T> {
    // Created here rather than at subscribe time, so its stack trace records where the transformer
    // was built. It becomes the cause of the thrown exception.
    val callsite = if (withCallSite) Throwable("Originally called from:") else null
    return ObservableTransformer { upstream ->
        upstream.doOnSubscribe { checkRxMainThread(callsite, emitOnError) }
    }
}

// Currently returns the upstream unchanged; the parameters have no effect.
inline fun <T> Observable<T>.requireNotOnMainThread(
    withCallSite: Boolean = true,
    emitOnError: Boolean = false
): Observable<T> = this

// On the main thread, either throws right away or rethrows asynchronously on the helper executor.
internal fun checkRxMainThread(callsite: Throwable?, emitOnError: Boolean) {
    if (Threads.isMainThread()) {
        val exc = NetworkOnMainThreadException().initCause(callsite)
        if (emitOnError) {
            // RxJava catches an exception thrown in doOnSubscribe and delivers it to the
            // subscriber as onError.
            throw exc
        }
        // Here the stream goes on normally, and the exception is thrown on the executor's thread
        // instead.
        Threads.executor().execute { throw exc }
    }
}

fun countDownUntilExpires(expiresAtMs: Long): Observable<Long> {
    // defer reads now() at subscription rather than at call time, so each subscriber counts down
    // from its own start.
    return Observable.defer {
        // Example: with 3500 ms left, it emits about 3500, 2500, 1500 and 500. The next value,
        // -500, fails takeWhile, so concat then emits 0. With 1000 ms or less left, only 0 is
        // emitted.
        val isValid = expiresAtMs - now() > 1000L
        val stopMs = 0L
        val stop = Observable.just(stopMs)
        if (isValid) {
            val interval = tickEverySecond
                .startWith(Unit)
                .map { expiresAtMs - now() }
                .takeWhile { it > stopMs }
            Observable.concat(interval, stop)
                .distinctUntilChanged()
        } else stop
    }
}

/**
 * Uses the same computation scheduler clock as the ticker, so both follow any scheduler override
 * set through RxJavaPlugins.
 */
fun now(): Long = Schedulers.computation().now(TimeUnit.MILLISECONDS)
