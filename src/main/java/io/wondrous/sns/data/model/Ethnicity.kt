package io.wondrous.sns.data.model

/**
 * A user's ethnicity; NOT_SPECIFIED when the user prefers not to say.
 */
enum class Ethnicity {
    NOT_SPECIFIED,
    ASIAN,
    BLACK,
    LATINO,
    MIDDLE_EASTERN,
    NATIVE_AMERICAN,
    WHITE,
    OTHER
}
