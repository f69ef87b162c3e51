package io.wondrous.sns.data.model

/**
 * A user's body type; NOT_SPECIFIED when the user prefers not to say.
 */
enum class BodyType {
    NOT_SPECIFIED,
    SLENDER,
    ATHLETIC,
    AVERAGE,
    STOCKY,
    MORE_TO_LOVE
}
