package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig
import unnamed.Single2
import unnamed.SingleSource2

internal class HeartbeatConfigProvider(private val config: HeartbeatConfig) : (Boolean) -> SingleSource2<HeartbeatConfig> {
    /**
     * The heartbeat result is ignored; every value maps to the same config.
     */
    override fun invoke(it: Boolean): SingleSource2<HeartbeatConfig> {
        return Single2.just(config)
    }
}
