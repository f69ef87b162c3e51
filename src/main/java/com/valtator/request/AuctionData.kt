package com.valtator.request

/**
 * The outcome of the final auction a Nimbus bid took part in: the winning price and the
 * mediator that won, reported back to the exchange.
 */
data class AuctionData @JvmOverloads constructor(
    val auctionPrice: String? = null,
    val winningSource: String? = null,
    val winningSourceMediator: String? = null
)
