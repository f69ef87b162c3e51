package sns.premium.data.model

/**
 * How the host app names its premium subscription.
 */
interface SnsPremiumSubscriptionDefinition {
    val premiumSubscriptionName: String
}
