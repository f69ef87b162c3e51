package sns.payments.tracking

/**
 * What a purchase menu sells: currency (in-app products) or subscriptions.
 */
enum class PurchaseType {
    INAPP,
    SUBS,
}
