/*
 * Takes a Throwable and discards it, with no logging and no rethrow.
 */
package com.meetme.utils.rxjava

object OnErrorNoop3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}
