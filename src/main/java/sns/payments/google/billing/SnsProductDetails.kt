package sns.payments.google.billing

/**
 * A Play product's details as the store gives them.
 */
sealed class SnsProductDetails {

    abstract val sku: String

    abstract val name: String

    abstract val description: String

    /** Same as [sku]. */
    val id: String
        get() = sku

    data class Subscription(
        override val sku: String,
        override val name: String,
        override val description: String,
        val subscriptionOfferDetails: List<SnsSubscriptionOfferDetails>,
    ) : SnsProductDetails() {
        /** Same as [subscriptionOfferDetails]. */
        val offerDetails: List<SnsSubscriptionOfferDetails>
            get() = subscriptionOfferDetails
    }

    data class OneTimePurchase(
        override val sku: String,
        override val name: String,
        override val description: String,
        val priceFormatted: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    ) : SnsProductDetails() {
        /** Same as [priceAmountMicros]. */
        val priceInMicros: Long
            get() = priceAmountMicros
    }

    /** Details of an in-app product as the store's older API gave them. */
    data class SkuDetails(
        override val sku: String,
        override val name: String,
        override val description: String,
        val priceFormatted: String,
        val priceInMicros: Long,
        val priceCurrencyCode: String,
    ) : SnsProductDetails()
}

/** The details of the store's older API. */
typealias SnsSkuDetails = SnsProductDetails.SkuDetails
