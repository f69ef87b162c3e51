package com.meetme.utils.rxjava

import unnamed.ou8
import unnamed.yv8

class OnErrorCompleteObservable4 constructor(private val onError: (Throwable) -> Unit) : (Throwable) -> yv8<Any?> {
    override fun invoke(error: Throwable): yv8<Any?> {
        // Reports the error to onError before substituting ou8.empty() for it.
        onError.invoke(error)
        return ou8.empty()
    }
}
