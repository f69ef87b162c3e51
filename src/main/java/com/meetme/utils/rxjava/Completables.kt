package com.meetme.utils.rxjava

import io.reactivex.Completable
import java.util.concurrent.Callable

object Completables {

    /**
     * An alternative to Completable.fromCallable that won't ignore cancellation
     * if the callable throws an InterruptedException.
     */
    @JvmStatic
    fun fromInterruptibleCallable(callable: Callable<*>): Completable = Completable.create { emitter ->
        try {
            // The callable's result is discarded. Only its completion matters.
            callable.call()
        } catch (e: InterruptedException) {
            // When disposed, the interrupt is most likely the cancellation itself, so no error is
            // emitted.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
            return@create
        }

        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }
}
