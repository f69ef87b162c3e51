package io.wondrous.sns.data.model.promotion

/**
 * Where the user stands in a promotion.
 */
enum class PromotionStatus {
    ELIGIBLE,
    ACTIVE,
    PENDING_COMPLETE,
    COMPLETED
}
