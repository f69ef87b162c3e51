package io.wondrous.sns.data.config

/**
 * Whether subscriptions can be bought.
 */
data class SubscriptionsConfig(
    val isEnabled: Boolean
)
