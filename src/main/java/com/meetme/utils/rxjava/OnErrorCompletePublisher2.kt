package com.meetme.utils.rxjava

import unnamed.aj4
import unnamed.e1a

class OnErrorCompletePublisher2 constructor(private val onError: (Throwable) -> Unit) : (Throwable) -> e1a<Any?> {
    override fun invoke(error: Throwable): e1a<Any?> {
        // onError runs first, then aj4.e0() is returned in place of the error.
        onError.invoke(error)
        return aj4.e0()
    }
}
