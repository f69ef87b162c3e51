/*
 * Selects the heartbeat config section from the live config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.config.LiveConfig

internal object HeartbeatConfigOfLive : Function1<LiveConfig,
        HeartbeatConfig> {

    override fun invoke(it: LiveConfig) = it.heartbeatConfig
}
