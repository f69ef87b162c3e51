package io.wondrous.sns.data.config

/**
 * The rewards config of one placement (such as "live" or "chat"): the offers its rewards menu
 * lists, the icons and offer amount of its rewards button, when its tooltip goes away, and the
 * chance that a free gift offer shows.
 */
interface RewardPlacementConfigV2 {

    /** The names of the reward providers the menu offers, in order. */
    val menuOffers: List<String>

    /** The icon paths of the rewards button; "[dpi]" stands for the screen density. */
    val iconPaths: List<String>

    val iconOfferAmount: Int

    val hardDismissTooltipAfterMillis: Long

    val dismissTooltipAfterMillis: Long

    /** The chance, from 0 to 1, that the offer is shown. */
    val chanceToShow: Double
}
