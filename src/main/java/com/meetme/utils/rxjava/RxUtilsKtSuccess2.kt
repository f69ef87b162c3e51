/*
 * Extracts the data property of a Result; the declared return type allows null.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object RxUtilsKtSuccess2 : (Result<Any>) -> Any? {
    override operator fun invoke(it: Result<Any>) = it.data
}
