package io.wondrous.sns.userslist

/**
 * Only the two empty-result states count as empty. Loading and error states do not.
 */
fun UsersListContentState.isEmpty() = this == UsersListContentState.EMPTY_DATA
        || this == UsersListContentState.EMPTY_SEARCH_DATA

/**
 * The stages of a users list screen: loading, content, the two empty results and the two errors.
 */
enum class UsersListContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    EMPTY_DATA,
    EMPTY_SEARCH_DATA,
    ERROR,
    ERROR_NO_INTERNET
}
