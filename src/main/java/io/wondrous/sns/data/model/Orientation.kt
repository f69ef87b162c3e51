package io.wondrous.sns.data.model

/**
 * A user's sexual orientation; NOT_SPECIFIED when the user prefers not to say.
 */
enum class Orientation {
    NOT_SPECIFIED,
    STRAIGHT,
    GAY,
    BISEXUAL,
    LESBIAN,
    ASEXUAL,
    DEMISEXUAL,
    PANSEXUAL,
    QUEER,
    QUESTIONING
}
