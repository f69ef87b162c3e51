/*
 * Limits how many values pass per time window. A value that arrives while the gate is closed opens
 * the gate and schedules a reset. Later values pass only while the counter stays within the limit,
 * and the scheduled run closes the gate and resets the counter. Terminal events are forwarded once
 * and then stop the worker.
 */
package io.wondrous.sns.util.rx

import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Passes at most [valuesLimit] values per [timeout] window, which is opened by the first value
 * arriving while no window is open; further values within the window are dropped.
 */
class ThrottleValuesTimedObserver<T : Any>(
    private val downstream: Observer<in T>,
    private val valuesLimit: Int,
    val timeout: Long,
    val unit: TimeUnit,
    private val worker: Scheduler.Worker
) : AtomicReference<Disposable>(), Observer<T>, Disposable, Runnable {

    companion object{

        /**
         * Each subscription creates its own computation worker, so windows are timed separately
         * for each subscriber.
         */
        fun <T : Any> throttleValuesTimedObservable(valuesLimit: Int, time: Long, unit: TimeUnit) =
                ObservableTransformer<T, T> { upstream: Observable<T> ->
                    object : Observable<T>() {
                        override fun subscribeActual(observer: Observer<in T>) {
                            val w = Schedulers.computation().createWorker()
                            upstream.subscribe(ThrottleValuesTimedObserver<T>(observer, valuesLimit, time, unit, w))
                        }
                    }
                }
    }

    private var upstream: Disposable? = null
    var done: Boolean = false
    /**
     * Starts at 1 and is reset to 1 by run; it is incremented only when a value is emitted.
     */
    var counter = 1

    @Volatile
    var gate: Boolean = false

    override fun onSubscribe(d: Disposable) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d
            downstream.onSubscribe(this)
        }
    }

    override fun dispose() {
        if(upstream != null)
            upstream!!.dispose()

        worker.dispose()
    }

    override fun isDisposed(): Boolean {
        return worker.isDisposed()
    }

    /**
     * With valuesLimit 3, the first value raises counter to 2 and opens the gate; values seen at
     * counter 2 and 3 then pass, so three values get through per window. With a limit of 0 or 1,
     * only the first value gets through.
     */
    override fun onNext(t: T) {
        if(!gate && !done) {
            counter++
            gate = true
            downstream.onNext(t)
            get()?.dispose()
            // Stores the new reset timer in this AtomicReference, in place of the previous one.
            DisposableHelper.replace(this, worker.schedule(this, timeout, unit))
        } else {
            if(gate && !done && counter <= valuesLimit) {
                counter++
                downstream.onNext(t)
            }
        }
    }

    override fun onError(t: Throwable) {
        if(!done) {
            done = true
            downstream.onError(t)
            worker.dispose()
        } else {
            // Errors arriving after termination go to the global RxJava error handler.
            RxJavaPlugins.onError(t)
        }
    }

    override fun onComplete() {
        if(!done) {
            done = true
            downstream.onComplete()
            worker.dispose()
        }
    }

    /**
     * Runs on the worker after the timeout and closes the window, so the next value opens a new
     * one.
     */
    override fun run() {
        gate = false
        counter = 1
    }
}
