/*
 * Follow state of one user, with a default source tag.
 */
package io.wondrous.sns.battles.topfans

data class FollowData(
    val userId: String,
    val isFollowing: Boolean,
    val source: String = "top_fans_list_via_battle"
)
