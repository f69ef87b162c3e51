package com.meetme.utils.rxjava

import java.util.concurrent.TimeUnit
import unnamed.Observable2
import unnamed.ObservableSource
import unnamed.TimedValue2

/**
 * Maps each value of the upstream to a timed value holding the milliseconds
 * elapsed between subscription and that value's emission.
 */
internal object RxUtilsKtTimed1 : (Observable2<Any>) -> ObservableSource<TimedValue2<Any>> {
    override operator fun invoke(upstream: Observable2<Any>): ObservableSource<TimedValue2<Any>> {
        // The start time is taken at each subscription, before upstream is subscribed. Elapsed
        // time is emission minus start, for example 1500 - 1200 = 300 ms.
        return Observable2.just(true)
                .timestamp()
                .flatMap { startTime ->
                    upstream.timestamp().map { upstreamTimedResult ->
                        upstreamTimedResult.run {
                            TimedValue2(
                                    value(),
                                    time(TimeUnit.MILLISECONDS) - startTime.time(TimeUnit.MILLISECONDS),
                                    TimeUnit.MILLISECONDS
                            )
                        }
                    }
                }
    }
}
