package io.wondrous.sns.data.model.toppicks

import java.util.Date

/**
 * A user's answer [text] to the question [questionId]; [createdAt] is null when unknown.
 */
data class TopPicksAnswer(val id: String, val questionId: String, val text: String, val createdAt: Date?)
