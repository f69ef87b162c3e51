package io.wondrous.sns.data.exception

/**
 * The live feature a request was made from, so an error can be handled where it came from.
 */
enum class Source {
    NEXT_DATE,
    NEXT_GUEST
}
