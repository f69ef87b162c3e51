/*
 * Groups top-picks questions, a minimum answer count and a selection map.
 */
package io.wondrous.sns.data.model.toppicks

/**
 * Only questions has a default, an empty list.
 */
data class TopPicksQuestions(val minimumAnswers: Int, val questions: List<TopPicksQuestion> = emptyList(), val selection: Map<String, String>)
