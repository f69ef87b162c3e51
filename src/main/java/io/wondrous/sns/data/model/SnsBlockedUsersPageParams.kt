/*
 * Holds optional query, creator, block-type and ordering filters for a page of blocked users.
 */
package io.wondrous.sns.data.model

data class SnsBlockedUsersPageParams(
    val query: String? = null,
    val createdBy: String? = null,
    val blockType: SnsBlockFilterType? = null,
    val orderBy: SnsBlockedUsersOrderBy? = null
)
