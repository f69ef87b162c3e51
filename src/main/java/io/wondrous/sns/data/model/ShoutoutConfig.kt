/*
 * Holds the product id string configured for shoutouts.
 */
package io.wondrous.sns.data.model

data class ShoutoutConfig(
    val productId: String
)
