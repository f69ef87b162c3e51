/*
 * Describes a bingo card: its id, name, icon and millisecond start and end times.
 */
package io.wondrous.sns.data.model.gifts.bingo

data class BingoCard (
    val cardId: String,
    val name: String,
    val iconUrl: String,
    val dateStartMs: Long,
    val dateEndMs: Long
)
