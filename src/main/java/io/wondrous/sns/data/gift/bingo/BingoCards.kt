package io.wondrous.sns.data.gift.bingo

import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoCard
import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoCardCatalogResponse
import io.wondrous.sns.data.model.gifts.bingo.BingoCard

/**
 * The bingo card the API describes; its icon is used as the card's icon URL.
 */
fun toBingoCard(card: TmgBingoCard): BingoCard =
    BingoCard(card.cardId, card.name, card.icon, card.dateStartMs, card.dateEndMs)

/**
 * The cards of the bingo card catalog, in catalog order.
 */
fun toBingoCards(catalog: TmgBingoCardCatalogResponse): List<BingoCard> = catalog.cards.map(::toBingoCard)
