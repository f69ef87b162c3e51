package io.wondrous.sns.challenges.main.data

/**
 * What the challenges list shows: its content, one of the two empty states, or an error.
 */
enum class ContentState {
    CONTENT,
    EMPTY_DATA,
    EMPTY_SPECIFIC,
    ERROR,
    ERROR_NO_CONNECTION,
}
