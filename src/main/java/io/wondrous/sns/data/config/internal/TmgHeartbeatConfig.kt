package io.wondrous.sns.data.config.internal

import io.wondrous.sns.configurations.HeartbeatConfig

/**
 * The broadcast heartbeat as the live config gives it.
 */
internal data class TmgHeartbeatConfig(
    override val isEnabled: Boolean,
    override val rateInMilliseconds: Long,
    override val incrementInSeconds: Int
) : HeartbeatConfig
