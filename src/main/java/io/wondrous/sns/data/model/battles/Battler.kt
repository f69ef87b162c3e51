/*
 * Minimal battle participant record; streamClientId may be null and votes defaults to zero.
 */
package io.wondrous.sns.data.model.battles

data class Battler(
    val broadcastId: String,
    val userId: String,
    val streamClientId: Int?,
    val votes: Int = 0
)
