package io.wondrous.sns.data.model

/**
 * A record of a network user's score in a currency for a given period
 */
data class DiamondsRecord(
    val networkUserId: String,
    val currency: String,
    val period: String,
    val score: Long
)
