/*
 * Extracts the error from a Result, which can be null.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultErrorSelector8 : (Result<*>) -> Throwable? {
    override fun invoke(result: Result<*>): Throwable? = result.error
}
