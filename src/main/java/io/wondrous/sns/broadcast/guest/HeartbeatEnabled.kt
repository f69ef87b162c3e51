/*
 * Reads whether heartbeat is enabled from a heartbeat config.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.configurations.HeartbeatConfig

internal object HeartbeatEnabled : Function1<HeartbeatConfig, Boolean> {

    override fun invoke(it: HeartbeatConfig) = it.isEnabled
}
