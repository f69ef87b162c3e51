package io.wondrous.sns.data.model.treasuredrop

/**
 * A treasure drop a streamer can start: the [amount] it shares out among [winners] viewers.
 */
data class TreasureDropOption(
    val id: String,
    val amount: Int,
    val winners: Int
)
