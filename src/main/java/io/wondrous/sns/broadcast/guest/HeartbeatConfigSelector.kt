/*
 * Selects the heartbeat configuration from a live config, for use as a function value.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.config.LiveConfig

internal object HeartbeatConfigSelector : Function1<LiveConfig, HeartbeatConfig> {

    override fun invoke(it: LiveConfig) = it.heartbeatConfig
}
