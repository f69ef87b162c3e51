/*
 * Pairs a broadcast id with a user id, compared by value.
 */
package io.wondrous.sns.broadcast.end.viewer.data

data class FansData(
    val broadcastId: String,
    val userId: String
)
