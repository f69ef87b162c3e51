package sns.payments.google.billing

/**
 * One pricing phase of a subscription offer (e.g. a trial, then the regular price).
 */
data class SnsPricingPhase(
    val priceFormatted: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingCycleCount: Int,
    /** ISO 8601 period, e.g. "P1M". */
    val billingPeriod: String,
    val recurrenceMode: SnsRecurrenceMode,
) {
    /** Same as [priceAmountMicros]. */
    val priceInMicros: Long
        get() = priceAmountMicros
}
