package sns.payments.google.billing

/**
 * One offer of a subscription: its tags, the token that buys it, and its pricing phases.
 */
data class SnsSubscriptionOfferDetails(
    val offerTags: List<String>,
    val offerToken: String,
    val pricingPhaseList: List<SnsPricingPhase>,
) {
    /** Same as [pricingPhaseList]. */
    val pricingPhases: List<SnsPricingPhase>
        get() = pricingPhaseList
}
