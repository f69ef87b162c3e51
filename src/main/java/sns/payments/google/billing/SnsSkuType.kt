package sns.payments.google.billing

/**
 * The kind of a Play product: a one-time purchase (in-app) or a subscription.
 */
enum class SnsSkuType {
    INAPP,
    SUBS,
}
