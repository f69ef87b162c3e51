package io.wondrous.sns.data.model

/**
 * One of the top gifters shown on a past stream.
 */
data class SnsHistoryTopGifter(
    val userId: String,
    val photo: ProfilePhoto
)
