package io.wondrous.sns.data.model.gifts

/**
 * What a user must hold to send a product: the [self] requirement is checked against the sender.
 */
data class ProductRequirements @JvmOverloads constructor(
    val self: ProductRequirement = ProductRequirement()
)

/**
 * The inventory items (by SKU) one of which must be owned, and whether a subscription to the
 * recipient is needed.
 */
data class ProductRequirement(
    val skus: Set<String> = emptySet(),
    val subscriptionRequired: Boolean = false
)
