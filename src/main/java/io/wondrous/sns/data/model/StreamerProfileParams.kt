package io.wondrous.sns.data.model

/**
 * The optional parts of a streamer profile to ask the API for, with their API names.
 */
enum class StreamerProfileParams(val value: String) {
    TOP_FANS("topFans"),
    BALANCE("balance"),
    COUNTERS("counters"),
    LEVEL("level"),
    BROADCAST("broadcast")
}
