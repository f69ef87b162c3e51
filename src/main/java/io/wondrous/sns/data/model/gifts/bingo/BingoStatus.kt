/*
 * Groups a status id with one bingo card and its list of items.
 */
package io.wondrous.sns.data.model.gifts.bingo

data class BingoStatus(
    val id: String,
    val card: BingoCard,
    val items: List<BingoItem>
)
