package com.meetme.utils.rxjava

import unnamed.ku3

internal class NotOnMainThreadCheck constructor(
    private val callsite: Throwable,
    private val emitOnError: Boolean
) : (ku3) -> Unit {
    /**
     * Ignores its argument; runs the check with the stored callsite and emitOnError.
     */
    override fun invoke(disposable: ku3) {
        com.meetme.utils.rxjava.checkRxMainThread(
            this@NotOnMainThreadCheck.callsite,
            this@NotOnMainThreadCheck.emitOnError
        )
    }
}
