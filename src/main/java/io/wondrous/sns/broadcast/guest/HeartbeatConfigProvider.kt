/*
 * Function that ignores its Boolean input and always returns a Single emitting the heartbeat
 * config it was given.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig
import io.reactivex.Single
import io.reactivex.SingleSource

internal class HeartbeatConfigProvider(private val config: HeartbeatConfig) : (Boolean) -> SingleSource<HeartbeatConfig> {
    override fun invoke(it: Boolean): SingleSource<HeartbeatConfig> {
        return Single.just(config)
    }
}
