package sns.payments.google.billing

/**
 * What the store reports after a purchase flow: the purchases made, or the exception that ended
 * the flow.
 */
data class SnsPurchaseUpdate(
    val purchases: List<SnsPurchase>?,
    val exception: SnsBillingException? = null,
)
