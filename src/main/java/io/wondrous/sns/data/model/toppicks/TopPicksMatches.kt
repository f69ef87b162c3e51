package io.wondrous.sns.data.model.toppicks

/**
 * The users whose top picks answers match the current user's, with how many answers match.
 */
data class TopPicksMatches(val matches: List<Match>) {

    data class Match(val userId: String, val matchingAnswers: Int)
}
