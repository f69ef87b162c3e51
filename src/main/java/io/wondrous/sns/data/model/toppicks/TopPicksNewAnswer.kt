package io.wondrous.sns.data.model.toppicks

/**
 * An answer [text] the current user gives to the question [questionId].
 */
data class TopPicksNewAnswer(val questionId: String, val text: String)
