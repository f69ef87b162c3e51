/*
 * Maps a Result to whatever its orThrow property yields, for use as a mapping function.
 */
package com.meetme.utils.rxjava

import io.wondrous.sns.data.rx.Result

internal object RxUtilsKtResultOrError2 : (Result<Any>) -> Any? {
    override operator fun invoke(it: Result<Any>) = it.orThrow
}
