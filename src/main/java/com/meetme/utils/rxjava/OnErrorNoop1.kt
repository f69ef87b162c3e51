/*
 * Accepts any Throwable and does nothing with it, so the error is dropped without being reported.
 */
package com.meetme.utils.rxjava

object OnErrorNoop1 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}
