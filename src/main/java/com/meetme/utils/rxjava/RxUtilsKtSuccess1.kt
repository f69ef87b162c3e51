/*
 * Predicate that passes a Result only when its isSuccess flag is true.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object RxUtilsKtSuccess1 : (Result<Any>) -> Boolean {
    override operator fun invoke(it: Result<Any>) = it.isSuccess
}
