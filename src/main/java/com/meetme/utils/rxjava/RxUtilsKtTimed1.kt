package com.meetme.utils.rxjava

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Timed

/**
 * Maps each value of the upstream to a timed value holding the milliseconds
 * elapsed between subscription and that value's emission.
 */
internal object RxUtilsKtTimed1 : (Observable<Any>) -> ObservableSource<Timed<Any>> {
    override operator fun invoke(upstream: Observable<Any>): ObservableSource<Timed<Any>> {
        // The start time is taken at each subscription, before upstream is subscribed. Elapsed
        // time is emission minus start, for example 1500 - 1200 = 300 ms.
        return Observable.just(true)
                .timestamp()
                .flatMap { startTime ->
                    upstream.timestamp().map { upstreamTimedResult ->
                        upstreamTimedResult.run {
                            Timed(
                                    value(),
                                    time(TimeUnit.MILLISECONDS) - startTime.time(TimeUnit.MILLISECONDS),
                                    TimeUnit.MILLISECONDS
                            )
                        }
                    }
                }
    }
}
