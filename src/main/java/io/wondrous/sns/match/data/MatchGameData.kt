package io.wondrous.sns.match.data

/**
 * One page of the match game's card stack; [nextCursor] asks for the page after it, and is null
 * on the last page.
 */
data class MatchGameData(
    val cards: List<MatchCard>,
    val nextCursor: String?
)
