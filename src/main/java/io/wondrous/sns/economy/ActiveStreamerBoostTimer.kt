package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import java.util.concurrent.TimeUnit
import sns.option.Option
import unnamed.ou8
import unnamed.yv8

/**
 * Expects a present boost, because get() is read twice without a check.
 */
internal object ActiveStreamerBoostTimer : (Option<Boost>) -> yv8<Option<Boost>> {

    /**
     * Delay is endDate minus serverTimestamp, so 60000 and 15000 give 45000 ms, independent of the
     * device clock.
     */
    override fun invoke(it: Option<Boost>) =
        ou8.timer(it.get().endDate - it.get().serverTimestamp, TimeUnit.MILLISECONDS)
            .map(EmptyStreamerBoostOption)
}
