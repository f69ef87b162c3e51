package io.wondrous.sns.data.model.levels

/**
 * A boost that is active on a user's level until [endDate]; times are server epoch milliseconds.
 */
data class Boost(
    val productSku: String,
    val endDate: Long,
    val serverTimestamp: Long
)
