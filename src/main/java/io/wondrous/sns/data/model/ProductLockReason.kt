package io.wondrous.sns.data.model

/**
 * Why a product cannot be sent yet.
 */
enum class ProductLockReason {
    VIP_TIER,
    INVENTORY,
    SUBSCRIPTION,
    NOT_AVAILABLE
}
