package io.wondrous.sns.data.model

/**
 * A user's religion; NOT_SPECIFIED when the user prefers not to say.
 */
enum class Religion {
    NOT_SPECIFIED,
    ATHEIST,
    AGNOSTIC,
    BUDDHIST,
    CATHOLIC,
    CHRISTIAN,
    HINDU,
    JEWISH,
    MUSLIM,
    SPIRITUAL,
    OTHER
}
