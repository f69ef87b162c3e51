package io.wondrous.sns.data.model.toppicks

/**
 * A top picks question a user may answer; [category] is null when the question has none.
 */
data class TopPicksQuestion(val id: String, val text: String, val category: String?)
