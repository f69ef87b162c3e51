package io.wondrous.sns.data.model

import java.util.Date

/**
 * A past stream of the current user: when it ran, what it earned and drew, its description and
 * its top gifters (null when the server gave none).
 */
data class SnsStreamHistoryData(
    val broadcastId: String,
    val startOfStream: Date,
    val endOfStream: Date,
    val diamondsCount: Long,
    val viewersCount: Long,
    val newFansCount: Long,
    val description: String?,
    val topGifters: List<SnsHistoryTopGifter>?
)
