package io.wondrous.sns.data.model.treasuredrop

/**
 * A treasure drop's jackpot: the [amount] the user [winner] won.
 */
interface TreasureDropJackpot : TreasureDropMessage {
    val amount: Int
    val winner: String
}
