package io.wondrous.sns.userslist

/**
 * Only the two empty-result states count as empty. Loading and error states do not.
 */
fun UsersListContentState.isEmpty() = this == UsersListContentState.EMPTY_DATA
        || this == UsersListContentState.EMPTY_SEARCH_DATA
