/*
 * Turns a Throwable into a Result built by Result.fail, instead of an error.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object RxUtilsKtToResult2 : (Throwable) -> Result<Any> {
    override operator fun invoke(it: Throwable) = Result.fail<Any>(it)
}
