/*
 * Lists the content states a blocked-users screen can be in.
 */
package io.wondrous.sns.blockedusers

enum class BlockedUsersContentState {
    LOADING,
    NO_LOADING,
    CONTENT,
    ERROR,
    ERROR_NO_INTERNET,
    EMPTY_DATA,
    EMPTY_SEARCH_DATA
}
