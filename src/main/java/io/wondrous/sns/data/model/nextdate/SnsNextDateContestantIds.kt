/*
 * Pairs a contestant's participant id with its stream client id.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateContestantIds(
        val participantId: String,
        val streamClientId: String
)
