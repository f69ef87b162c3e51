package com.meetme.utils.rxjava

import io.reactivex.Flowable
import org.reactivestreams.Publisher

class OnErrorCompletePublisher2 constructor(private val onError: (Throwable) -> Unit) : (Throwable) -> Publisher<Any?> {
    override fun invoke(error: Throwable): Publisher<Any?> {
        // onError runs first, then Flowable.empty() is returned in place of the error.
        onError.invoke(error)
        return Flowable.empty()
    }
}
