/*
 * Bridges LiveData and RxJava in both directions. Maybe, Single and Completable are turned into a
 * Flowable and passed to toLiveDataStream, which subscribes only while the LiveData has active
 * observers and sets values from the Android main scheduler. The observe and observeOnce helpers
 * then attach a lifecycle-bound observer, scheduling the registration onto the main thread when
 * called from another thread. The deprecated toLiveData variants go through the lifecycle
 * library's publisher conversion, and the onError overloads first wrap items in Result so failures
 * reach a callback instead of the LiveData. LiveDataUtils repeats the same operations as static
 * methods.
 */
package com.meetme.util.androidx.lifecycle

import androidx.annotation.MainThread
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData as publisherToLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.toPublisher
import com.meetme.util.androidx.lifecycle.op.CombineLatestLiveData
import com.meetme.utils.rxjava.toResult
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.rx.Result
import java.util.concurrent.atomic.AtomicReference
import sns.option.Option
import sns.option.toOption
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import org.reactivestreams.Publisher
import io.reactivex.Single
import io.reactivex.Scheduler
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import unnamed.Threads

const val MAIN_THREAD = "android:main-thread"

fun <T1 : Any, T2 : Any, R : Any> combineLatest(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        combineFunction: (T1, T2) -> R
): LiveData<R> = CombineLatestLiveData(source1, source2, combineFunction)

/**
 * The receiver becomes source1 and other becomes source2, so combineFunction gets the receiver's
 * value first.
 */
inline fun <T1 : Any, T2 : Any, R : Any> LiveData<T1>.combineWith(other: LiveData<T2>, noinline combineFunction: (T1, T2) -> R): LiveData<R> = combineLatest(this, other, combineFunction)

fun <T> LiveData<T>.mapToOption(): LiveData<Option<T>> = map { it.toOption() }

/**
 * Values are wrapped in Option first because an RxJava Observable cannot emit null; the map result
 * is a non-null Option even when the LiveData holds null.
 */
fun <T> LiveData<T>.asObservable(lifecycleOwner: LifecycleOwner): Observable<Option<T>> =
        Observable.fromPublisher(mapToOption().toPublisher(lifecycleOwner))

/**
 * Each upstream value is used to seed a fresh LiveData, which replaces the previous one through
 * switchMap.
 */
fun <T> LiveData<T>.replay(): LiveData<T> = switchMap {
    object : LiveData<T>(it) {
        override fun onInactive() {
            super.onInactive()
            // Assigning the value to itself raises the LiveData's version. An observer that
            // becomes active again is therefore sent the current value once more, even if it had
            // already received it.
            value = value
        }
    }
}

// -----------------------------------------------
//                Maybe Conversions
// -----------------------------------------------
fun <T : Any> Maybe<T>.observeOnce(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    // An empty Maybe completes without an item, so block never runs. An error reaches the
    // subscriber inside toLiveDataStream, which rethrows it.
    toLiveDataStream().observeOnceFromMain(lifecycleOwner) { block(it) }
}

fun <T : Any> Maybe<T>.toLiveDataStream(): LiveData<T> = toFlowable().toLiveDataStream()

@Deprecated(
        message = "This implementation uses LiveDataReactiveStreams, which" +
                " does not guarantee that all emitted events will be received",
        replaceWith = ReplaceWith(
                "toLiveDataStream()"
        ))
fun <T : Any> Maybe<T>.toLiveData(): LiveData<T> = toFlowable().publisherToLiveData()

// -----------------------------------------------
//                Completable Conversions
// -----------------------------------------------
fun Completable.observe(lifecycleOwner: LifecycleOwner, onComplete: () -> Unit = {}) {
    toLiveDataStream().observeFromMain(lifecycleOwner) { onComplete() }
}

/**
 * A Completable has no items, so toFlowable emits nothing. concatWith appends one Unit after
 * successful completion, turning completion into a single value; on error no Unit is appended.
 */
fun Completable.toLiveDataStream(): LiveData<Unit> {
    return toFlowable<Unit>()
            .concatWith(Flowable.just(Unit))
            .toLiveDataStream()
}

fun Completable.observeOnce(lifecycleOwner: LifecycleOwner, onComplete: () -> Unit = {}) {
    toLiveDataStream().observeOnceFromMain(lifecycleOwner) { onComplete() }
}

// -----------------------------------------------
//                Single Conversions
// -----------------------------------------------
@Deprecated(
        message = "This implementation uses LiveDataReactiveStreams, which" +
                " does not guarantee that all emitted events will be received",
        replaceWith = ReplaceWith(
                "toLiveDataStream()"
        ))
fun <T : Any> Single<T>.toLiveData(): LiveData<T> = toFlowable().publisherToLiveData()

/**
 * Single.filter yields a Maybe, so the chain ends in the deprecated Maybe.toLiveData. A failed
 * Result calls onError on the main thread and is then dropped, so the LiveData stays unset.
 */
fun <T : Any> Single<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    return toResult()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { if (!it.isSuccess) onError.accept(it.error) }
            .filter { it.isSuccess }
            .map { it.data }
            .toLiveData()
}

fun <T : Any> Single<T>.toLiveDataStream(): LiveData<T> = toFlowable().toLiveDataStream()

fun <T : Any> Single<T>.observe(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeFromMain(lifecycleOwner) { block(it!!) }
}

fun <T : Any> Single<T>.observeOnce(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeOnceFromMain(lifecycleOwner) { block(it) }
}

// -----------------------------------------------
//                Flowable Conversions
// -----------------------------------------------
@Deprecated(
        message = "This implementation uses LiveDataReactiveStreams, which" +
                " does not guarantee that all emitted events will be received",
        replaceWith = ReplaceWith(
                "toLiveDataStream()"
        ))
fun <T : Any> Flowable<T>.toLiveData(): LiveData<T> = publisherToLiveData()

/**
 * Same split as the Single overload, but applied to each item: failed Results go to onError and
 * only successful data reaches the LiveData.
 */
fun <T : Any> Flowable<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    return toResult()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (!it.isSuccess) onError.accept(it.error) }
            .filter { it.isSuccess }
            .map { it.data }.publisherToLiveData()
}

/**
 * Each time the LiveData becomes active, a new subscriber subscribes to the Flowable; each time it
 * becomes inactive, that subscriber's subscription is cancelled. A cold source is therefore
 * restarted from its start after every inactive and active cycle.
 */
fun <T : Any> Flowable<T>.toLiveDataStream(): LiveData<T> {
    return object : LiveData<T>() {

        var callSite: Throwable? = null

        /**
         * observeOn moves delivery to the main thread, where setting value in onNext is allowed;
         * LiveData.setValue rejects calls from other threads.
         */
        private val publisher: Publisher<T> = this@toLiveDataStream.observeOn(AndroidSchedulers.mainThread())

        /**
         * Holds the current subscriber, which is itself a reference to its Subscription, or null
         * when none is live. onInactive reads the Subscription through it in order to cancel it.
         */
        val subscriber = AtomicReference<AtomicReference<Subscription>>()

        override fun onActive() {
            super.onActive()
            // Holds its own upstream subscription so onInactive can cancel it
            val liveDataSubscriber = object : AtomicReference<Subscription>(), Subscriber<T> {

                @MainThread
                override fun onNext(t: T) {
                    value = t
                }

                override fun onSubscribe(s: Subscription?) {
                    // Only the first Subscription is kept and given unbounded demand; any later
                    // one is cancelled at once.
                    if (!compareAndSet(null, s)) {
                        s?.cancel()
                    } else {
                        s?.request(Long.MAX_VALUE)
                    }
                }

                override fun onError(t: Throwable) {
                    // Clears the slot only if it still points at this subscriber, so a terminal
                    // signal from an older subscription does not clear a newer one.
                    subscriber.compareAndSet(this, null)
                    var error = t
                    callSite?.let {
                        callSite = null
                        error = it.initCause(t) ?: t
                    }
                    // Any error is rethrown wrapped, so upstream code must turn failures into
                    // ordinary values before they reach here.
                    throw RuntimeException(
                            "LiveData does not handle errors." +
                                    " Errors from publishers should be handled upstream and propagated as state", error)
                }

                override fun onComplete() {
                    subscriber.compareAndSet(this, null)
                }
            }
            // The slot is filled before subscribing so that onInactive, or a terminal
            // compareAndSet against this subscriber, can find it.
            subscriber.set(liveDataSubscriber)
            publisher.subscribe(liveDataSubscriber)
        }

        override fun onInactive() {
            super.onInactive()
            // getAndSet reads and clears the slot in one step. After onComplete or onError the
            // slot is already null, so nothing is cancelled.
            subscriber.getAndSet(null)?.get()?.cancel()
        }
    }
}

fun <T : Any> Flowable<T>.observe(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeFromMain(lifecycleOwner) { block(it!!) }
}

fun <T : Any> Flowable<T>.observeOnce(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeOnceFromMain(lifecycleOwner) { block(it) }
}

// -----------------------------------------------
//                Observable Conversions
// -----------------------------------------------
fun <T : Any> Observable<T>.observe(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeFromMain(lifecycleOwner) { block(it!!) }
}

fun <T : Any> Observable<T>.observeOnce(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    toLiveDataStream().observeOnceFromMain(lifecycleOwner) { block(it) }
}

/**
 * data holds the last value passed to block and belongs to this call's closure, so only
 * consecutive equal values are skipped. Emissions 1, 1, 2, 1 give block 1, 2, 1; the first value
 * always passes because data starts as null.
 */
fun <T : Any> Observable<T>.observeDistinct(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    var data: T? = null
    observe(lifecycleOwner) {
        if (data != it) {
            data = it
            block(it)
        }
    }
}

/**
 * Same rule as the lambda overload, delivered through consumer.accept.
 */
fun <T : Any> Observable<T>.observeDistinct(lifecycleOwner: LifecycleOwner, consumer: Consumer<T>) {
    var data: T? = null
    observe(lifecycleOwner) {
        if (data != it) {
            data = it
            consumer.accept(it)
        }
    }
}

@Deprecated(
        message = "This implementation uses LiveDataReactiveStreams, which" +
                " does not guarantee that all emitted events will be received",
        replaceWith = ReplaceWith(
                "toLiveDataStream()"
        ))
fun <T> Observable<T>.toLiveData(): LiveData<T> = toLiveData(BackpressureStrategy.BUFFER)

fun <T> Observable<T>.toLiveData(strategy: BackpressureStrategy): LiveData<T>
        = toFlowable(strategy).publisherToLiveData()

fun <T : Any> Observable<T>.toLiveData(onError: Consumer<Throwable>): LiveData<T> {
    return toResult()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (!it.isSuccess) onError.accept(it.error) }
            .filter { it.isSuccess }
            .map { it.data }
            .toLiveData()
}

/**
 * With LATEST, when downstream demand runs out the Flowable keeps only the newest pending item and
 * drops older ones.
 */
fun <T : Any> Observable<T>.toLiveDataStream(): LiveData<T> =
        toLiveDataStream(strategy = BackpressureStrategy.LATEST)

fun <T : Any> Observable<T>.toLiveDataStream(strategy: BackpressureStrategy): LiveData<T>
        = toFlowable(strategy).toLiveDataStream()

/**
 * toResult turns errors into Result values, so the LiveData carries failures as state instead of
 * ending.
 */
fun <T : Any> Observable<T>.toLiveResult(): LiveData<Result<T>> = toResult().toLiveData()

/**
 * Each subscriber registers its own forever-observer, which is not tied to any lifecycle. A
 * LiveData that already holds a value delivers it right away, so a late subscriber first receives
 * the latest value.
 */
fun <T : Any> LiveData<T>.toObservable(): Observable<T> {
    // observeForever and removeObserver must run on the main thread, so subscription and disposal
    // of this Observable are moved there. The observer is removed on dispose.
    return Observable.create<T> { emitter ->
        val observer = Observer<T> { emitter.onNext(it) }
        observeForever(observer)
        emitter.setCancellable { removeObserver(observer) }
    }
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
}

/**
 * Emissions follow lifecycleOwner through toPublisher, unlike the observeForever overload above.
 */
fun <T> LiveData<T>.toObservable(lifecycleOwner: LifecycleOwner): Observable<T>
        = Observable.fromPublisher(toPublisher(lifecycleOwner))

/**
 * Null values are skipped, so the mediator keeps its previous value. The sequence a, null, b
 * yields a and then b, and before the first non-null value the mediator holds none.
 */
fun <T> LiveData<T>.toNonNull(): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()
    mediatorLiveData.addSource(this) {
        if (it != null) {
            mediatorLiveData.value = it
        }
    }
    return mediatorLiveData
}

/**
 * Nulls are filtered out before observer runs, which keeps the non-null parameter type true.
 */
fun <T : Any> LiveData<T>.observeSafe(lifecycleOwner: LifecycleOwner, observer: (t: T) -> Unit) {
    this.observe(lifecycleOwner, Observer { if (it != null) observer(it) })
}

/**
 * Registration is deferred to the scheduler and runs after this call returns. observeFromMain
 * passes the main-thread scheduler here, where LiveData.observe must run.
 */
fun <T> LiveData<T>.observeFrom(scheduler: Scheduler, lifecycleOwner: LifecycleOwner, block: (T?) -> Unit) {
    scheduler.scheduleDirect { this.observe(lifecycleOwner, Observer { block(it) }) }
}

/**
 * On the main thread the observer is registered synchronously; from any other thread it is posted,
 * so it attaches a little later.
 */
fun <T> LiveData<T>.observeFromMain(lifecycleOwner: LifecycleOwner, block: (T?) -> Unit) {
    if (Threads.isMainThread()) {
        this.observe(lifecycleOwner, Observer { block(it) })
    } else {
        observeFrom(AndroidSchedulers.mainThread(), lifecycleOwner, block)
    }
}

/**
 * The check reads the LiveData's current value rather than t, and a null value keeps the observer
 * registered. The observer is removed before calling observer, so a value set from inside the
 * callback does not trigger it again. If the lifecycle is destroyed first, LiveData drops the
 * observer and observer never runs.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            value?.let {
                removeObserver(this)
                observer(it)
            }
        }
    })
}

/**
 * Same one-shot rule as the lambda overload, forwarding to an Observer.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            value?.let {
                removeObserver(this)
                observer.onChanged(it)
            }
        }
    })
}

/**
 * Same one-shot rule as observeOnce, with registration deferred to scheduler.
 */
fun <T> LiveData<T>.observeOnceFrom(scheduler: Scheduler, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    scheduler.scheduleDirect {
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                value?.let {
                    removeObserver(this)
                    block(it)
                }
            }
        })
    }
}

/**
 * Every Rx observeOnce above ends here. The first non-null value runs block once, and the observer
 * is removed first.
 */
fun <T> LiveData<T>.observeOnceFromMain(lifecycleOwner: LifecycleOwner, block: (T) -> Unit) {
    if (Threads.isMainThread()) {
        this.observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T) {
                value?.let {
                    removeObserver(this)
                    block(it)
                }
            }
        })
    } else {
        observeOnceFrom(AndroidSchedulers.mainThread(), lifecycleOwner, block)
    }
}

/**
 * The conversions above as static calls, the form the Java code and most screens use
 * (`LiveDataUtils.observe(viewModel.items, viewLifecycleOwner) { ... }`).
 */
@Suppress("DEPRECATION")
object LiveDataUtils {
    @JvmStatic
    fun <T : Any> observe(source: Observable<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observe(lifecycleOwner, block)

    @JvmStatic
    fun <T : Any> observe(source: Flowable<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observe(lifecycleOwner, block)

    @JvmStatic
    fun <T : Any> observe(source: Single<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observe(lifecycleOwner, block)

    @JvmStatic
    fun observe(source: Completable, lifecycleOwner: LifecycleOwner, onComplete: () -> Unit = {}) =
        source.observe(lifecycleOwner, onComplete)

    @JvmStatic
    fun <T> observe(source: LiveData<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observe(lifecycleOwner) { block(it) }

    @JvmStatic
    fun <T : Any> observeOnce(source: Observable<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observeOnce(lifecycleOwner, block)

    @JvmStatic
    fun <T> observeOnce(source: LiveData<T>, lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
        source.observeOnce(lifecycleOwner, observer)

    @JvmStatic
    fun <T : Any> observeDistinct(source: Observable<T>, lifecycleOwner: LifecycleOwner, block: (T) -> Unit) =
        source.observeDistinct(lifecycleOwner, block)

    /**
     * These three overloads use the deprecated publisher-based conversion, unlike the
     * toLiveDataStream overloads below; the object-level suppression silences the deprecation
     * warnings.
     */
    @JvmStatic
    fun <T> toLiveData(source: Observable<T>): LiveData<T> = source.toLiveData()

    @JvmStatic
    fun <T : Any> toLiveData(source: Flowable<T>): LiveData<T> = source.toLiveData()

    @JvmStatic
    fun <T : Any> toLiveData(source: Single<T>): LiveData<T> = source.toLiveData()

    @JvmStatic
    fun <T : Any> toLiveDataStream(source: Observable<T>): LiveData<T> = source.toLiveDataStream()

    @JvmStatic
    fun <T : Any> toLiveDataStream(source: Flowable<T>): LiveData<T> = source.toLiveDataStream()

    @JvmStatic
    fun <T : Any> toLiveDataStream(source: Single<T>): LiveData<T> = source.toLiveDataStream()

    @JvmStatic
    fun <T : Any> toLiveDataStream(source: Maybe<T>): LiveData<T> = source.toLiveDataStream()

    @JvmStatic
    fun <T> toObservable(source: LiveData<T>, lifecycleOwner: LifecycleOwner): Observable<T> =
        source.toObservable(lifecycleOwner)

    @JvmStatic
    fun <T> toNonNull(source: LiveData<T>): LiveData<T> = source.toNonNull()

    @JvmStatic
    fun <T> replay(source: LiveData<T>): LiveData<T> = source.replay()

    /**
     * Builds CombineLatestLiveData directly, exactly as the top-level combineLatest does.
     */
    @JvmStatic
    fun <T1 : Any, T2 : Any, R : Any> combineLatest(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        combineFunction: (T1, T2) -> R
    ): LiveData<R> = CombineLatestLiveData(source1, source2, combineFunction)
}
