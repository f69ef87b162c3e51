/*
 * Schedules the end of a streamer boost by waiting endDate minus serverTimestamp milliseconds, for
 * example 60000 − 15000 = 45000, then emitting an empty option through EmptyStreamerBoostOption.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import java.util.concurrent.TimeUnit
import sns.option.Option
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ActiveStreamerBoostTimer : (Option<Boost>) -> ObservableSource<Option<Boost>> {

    override fun invoke(it: Option<Boost>) =
        Observable.timer(it.get().endDate - it.get().serverTimestamp, TimeUnit.MILLISECONDS)
            .map(EmptyStreamerBoostOption)
}
