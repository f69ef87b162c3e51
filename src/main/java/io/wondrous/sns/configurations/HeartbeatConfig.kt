package io.wondrous.sns.configurations

/**
 * The heartbeat a broadcast sends while it runs: whether it is on, and every how many
 * milliseconds it is sent.
 */
interface HeartbeatConfig {

    val isEnabled: Boolean

    val rateInMilliseconds: Long
}
