/*
 * Pairs a user id with whether that user is now followed.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.model.userids.TmgUserId

data class LiveFeedSuggestionFollowEvent(
    @TmgUserId val userId: String,
    val isFollowed: Boolean
)
