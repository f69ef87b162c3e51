/*
 * Turns any throwable into a Single that emits one failed result holding that throwable, rather
 * than signalling an error.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.Result
import io.reactivex.Single
import io.reactivex.SingleSource

object ViewBroadcastErrorMapper : (Throwable) -> SingleSource<Result<BroadcastViewResult>> {
    override fun invoke(throwable: Throwable) : SingleSource<Result<BroadcastViewResult>> {
        return Single.just(Result.fail(throwable))
    }

}
