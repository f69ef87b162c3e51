/*
 * Maps each Result to its error field; the returned value may be null.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object ResultErrorSelector6 : (Result<*>) -> Throwable? {
    override fun invoke(result: Result<*>): Throwable? = result.error
}
