package io.wondrous.sns.data.model

/**
 * What caused a realtime message, when the server says so.
 */
enum class MessageReferenceType {
    LEVELS_STREAMER_LEVEL_UP_AWARD,
    UNKNOWN
}
