package io.wondrous.sns.data.model.toppicks

/**
 * The top picks answers of the user [userId] (null for the current user's own answers).
 */
data class TopPicksAnswers(val userId: String?, val answers: List<TopPicksAnswer>)
