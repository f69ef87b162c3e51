package io.wondrous.sns.data.model.promotion

/**
 * The user's state in a promotion (the live bonus): whether they may join, are in it or are done,
 * how long they must stay live to earn it, and what it pays.
 */
data class Promotion(
    val status: PromotionStatus,
    val requiredDurationMs: Long = 0,
    val awardAmount: Int = 0
) {
    companion object {

        /**
         * A promotion the user has finished.
         */
        @JvmStatic
        fun completedPromotion(): Promotion = Promotion(PromotionStatus.COMPLETED)
    }
}
