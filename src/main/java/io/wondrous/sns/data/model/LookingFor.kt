package io.wondrous.sns.data.model

/**
 * What a user is looking for; NOT_SPECIFIED when the user prefers not to say.
 */
enum class LookingFor {
    NOT_SPECIFIED,
    CASUAL,
    SERIOUS,
    FRIENDSHIP,
    NO_STRINGS_ATTACHED,
    SIGNIFICANT_OTHER,
    NETWORKING,
    CHAT,
    DATING,
    HUSBAND
}
