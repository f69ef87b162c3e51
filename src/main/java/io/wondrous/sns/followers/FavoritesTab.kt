/*
 * Two tabs of the favorites screen: following and followers.
 */
package io.wondrous.sns.followers

enum class FavoritesTab {
    FOLLOWING, FOLLOWERS
}
