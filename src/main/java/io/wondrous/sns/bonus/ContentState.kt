/*
 * Lists content states for bonus screens, including a no-connection error.
 */
package io.wondrous.sns.bonus

enum class ContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    ERROR,
    ERROR_NO_CONNECTION,
    EMPTY_DATA
}
