package sns.payments.google.billing

/**
 * What a purchase flow is started for: the product and its kind, the account id the order is
 * tied to, and for a subscription the index of the offer to buy (null for the base plan).
 */
data class SnsStartPurchaseParams(
    val skuType: SnsSkuType,
    val sku: String,
    val obfuscatedAccountId: String,
    val selectedOfferIndex: Int? = null,
)
