package io.wondrous.sns.broadcast

import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.Result
import unnamed.RxSingle
import unnamed.RxSingleSource

/**
 * Emits the error as a failed Result value rather than as a stream error.
 */
object ViewBroadcastErrorMapper : (Throwable) -> RxSingleSource<Result<BroadcastViewResult>> {
    override fun invoke(throwable: Throwable) : RxSingleSource<Result<BroadcastViewResult>> {
        return RxSingle.just(Result.fail(throwable))
    }

}
