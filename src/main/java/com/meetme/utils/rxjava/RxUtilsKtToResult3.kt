/*
 * Wraps any incoming value in a Result built by Result.success.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object RxUtilsKtToResult3 : (Any) -> Result<Any> {
    override operator fun invoke(it: Any) = Result.success(it)
}
