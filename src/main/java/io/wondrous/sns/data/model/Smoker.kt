package io.wondrous.sns.data.model

/**
 * How often a user smokes; NOT_SPECIFIED when the user prefers not to say.
 */
enum class Smoker {
    NOT_SPECIFIED,
    DAILY,
    OCCASIONALLY,
    NO
}
