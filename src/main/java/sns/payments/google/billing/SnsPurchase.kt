package sns.payments.google.billing

/**
 * A Play purchase, as the store reports it.
 */
data class SnsPurchase(
    val orderId: String?,
    val packageName: String,
    val skus: List<String>,
    val state: State,
    val purchaseToken: String,
    val purchaseTime: Long,
    val signature: String,
    val obfuscatedAccountId: String?,
    val developerPayload: String?,
    val quantity: Int,
    val isAutoRenewing: Boolean,
    val isAcknowledged: Boolean,
    val originalJson: String,
) {
    /** The purchased product; a purchase of several products gives the first. */
    val sku: String
        get() = skus.first()

    /** Same as [state]. */
    val purchaseState: State
        get() = state

    enum class State {
        PURCHASED,
        PENDING,
        UNSPECIFIED_STATE,
    }
}
