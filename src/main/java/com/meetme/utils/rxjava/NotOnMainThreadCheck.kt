/*
 * Ignores the Disposable it receives and passes the callsite Throwable and emitOnError flag
 * captured at construction to checkRxMainThread on every call.
 */
package com.meetme.utils.rxjava

import io.reactivex.disposables.Disposable

internal class NotOnMainThreadCheck constructor(
    private val callsite: Throwable,
    private val emitOnError: Boolean
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        com.meetme.utils.rxjava.checkRxMainThread(
            this@NotOnMainThreadCheck.callsite,
            this@NotOnMainThreadCheck.emitOnError
        )
    }
}
