package io.wondrous.sns.data.model.userslist

/**
 * A page of a list of users, with the key of the next page (null on the last page).
 */
data class SnsUsersListPage<U : AbsUserListItem>(
    val users: List<U>,
    val nextPage: String?
)
