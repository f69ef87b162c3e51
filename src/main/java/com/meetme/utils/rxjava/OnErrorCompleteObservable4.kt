package com.meetme.utils.rxjava

import io.reactivex.Observable
import io.reactivex.ObservableSource

class OnErrorCompleteObservable4 constructor(private val onError: (Throwable) -> Unit) : (Throwable) -> ObservableSource<Any?> {
    override fun invoke(error: Throwable): ObservableSource<Any?> {
        // Reports the error to onError before substituting Observable.empty() for it.
        onError.invoke(error)
        return Observable.empty()
    }
}
