package io.wondrous.sns.data.model.battles

/**
 * The running vote total of one battler in a battle vote message.
 */
data class VoteTotal(
    val userId: String,
    val total: Long
)
