package com.meetme.utils.rxjava

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.util.concurrent.Callable

object Flowables {

    /**
     * An alternative to Flowable.fromCallable that won't ignore cancellation
     * if the callable throws an InterruptedException.
     */
    @JvmStatic
    fun <T : Any> fromInterruptibleCallable(callable: Callable<T>): Flowable<T> = Flowable.create({ emitter ->
        try {
            // Emits a single value. BUFFER holds it until downstream requests.
            emitter.onNext(callable.call())
        } catch (e: InterruptedException) {
            // A cancelled subscriber most likely caused the interrupt, so the error is not
            // delivered.
            if (!emitter.isCancelled) {
                emitter.onError(e)
            }
        }

        if (!emitter.isCancelled) {
            emitter.onComplete()
        }
    }, BackpressureStrategy.BUFFER)
}
