package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig
import java.util.concurrent.TimeUnit
import unnamed.Observable2
import unnamed.ObservableSource2

internal object HeartbeatTimer : (HeartbeatConfig) -> ObservableSource2<Long> {
    override fun invoke(it: HeartbeatConfig): ObservableSource2<Long> {
        // The delay comes from rateInMilliseconds, so the unit is fixed to milliseconds.
        return Observable2.timer(it.rateInMilliseconds, TimeUnit.MILLISECONDS)
    }
}
