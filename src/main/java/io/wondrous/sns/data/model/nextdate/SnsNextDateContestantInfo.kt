/*
 * Holds participant and stream client ids as strings, plus a queue count.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateContestantInfo(
    val participantId: String,
    val streamClientId: String,
    val queueCount: Int
)
