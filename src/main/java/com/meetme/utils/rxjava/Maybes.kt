package com.meetme.utils.rxjava

import io.reactivex.Maybe
import java.util.concurrent.Callable

object Maybes {

    /**
     * An alternative to Maybe.fromCallable that won't ignore cancellation
     * if the callable throws an InterruptedException.
     */
    @JvmStatic
    fun <T : Any> fromInterruptibleCallable(callable: Callable<T>): Maybe<T> = Maybe.create { emitter ->
        try {
            // Only interrupts are handled here. Other exceptions are left to create.
            emitter.onSuccess(callable.call())
        } catch (e: InterruptedException) {
            // The interrupt likely came from disposal, so it is dropped once disposed.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
