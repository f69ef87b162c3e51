package io.wondrous.sns.configurations

/**
 * The heartbeat a broadcast sends while it runs: whether it is on, every how many milliseconds it
 * is sent, and how many seconds of broadcast each heartbeat accounts for.
 */
interface HeartbeatConfig {

    val isEnabled: Boolean

    val rateInMilliseconds: Long

    val incrementInSeconds: Int
}
