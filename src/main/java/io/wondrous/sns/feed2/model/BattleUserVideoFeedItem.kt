/*
 * Pairs the left and right video feed items of one battle.
 */
package io.wondrous.sns.feed2.model

data class BattleUserVideoFeedItem(
    val battleLeftVideoItem: UserVideoFeedItem,
    val battleRightVideoItem: UserVideoFeedItem
) : LiveFeedItem()
