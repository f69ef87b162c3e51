package io.wondrous.sns.match.data

/**
 * One page of the users who liked the viewer; [nextCursor] is null on the last page.
 */
data class MatchGameLikes(
    val likes: List<MatchGameMatch>,
    val nextCursor: String?
)
