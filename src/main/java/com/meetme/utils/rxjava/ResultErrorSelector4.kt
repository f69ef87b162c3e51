/*
 * Selects the error of a Result, giving null when it has none.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultErrorSelector4 : (Result<*>) -> Throwable? {
    override fun invoke(result: Result<*>): Throwable? = result.error
}
