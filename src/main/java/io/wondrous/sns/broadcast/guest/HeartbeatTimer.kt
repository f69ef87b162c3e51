/*
 * Maps a heartbeat config to a one-shot timer that emits 0L once after rateInMilliseconds have
 * passed, then completes.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object HeartbeatTimer : (HeartbeatConfig) -> ObservableSource<Long> {
    override fun invoke(it: HeartbeatConfig): ObservableSource<Long> {
        return Observable.timer(it.rateInMilliseconds, TimeUnit.MILLISECONDS)
    }
}
