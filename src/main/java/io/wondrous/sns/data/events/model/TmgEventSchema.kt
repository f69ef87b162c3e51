package io.wondrous.sns.data.events.model

/**
 * Event schema.
 *
 * @property eventName event name
 * @property version schema version
 */
data class TmgEventSchema(
    val name: String,
    val version: Int
) {
    val eventName: String
        get() = name
}
