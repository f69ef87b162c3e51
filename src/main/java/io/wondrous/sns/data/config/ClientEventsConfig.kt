package io.wondrous.sns.data.config

/**
 * Which client events are reported to the server.
 */
interface ClientEventsConfig {

    val enabled: Boolean
}
