package io.wondrous.sns.data.events.model

/**
 * Event schema.
 *
 * @property eventName event name
 * @property version schema version
 */
data class TmgEventSchema(
    val eventName: String,
    val version: Int
)
