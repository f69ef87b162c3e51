package io.wondrous.sns.data.model.inventory

import io.wondrous.sns.data.model.SnsBadgeTier

/**
 * The current user's VIP standing: the [amount] counted toward VIP in this period, the amount
 * that reaches each VIP tier ([thresholds], lowest tier first), how close to a tier the upsell
 * starts showing ([upsellThresholds]), when the period ends ([endDate], epoch milliseconds; null
 * when it has no end date) and when the user's VIP badge runs out ([vipBadgeExpiration], null when
 * not known).
 */
data class VipStatus(
    val amount: Int,
    val thresholds: Map<SnsBadgeTier, Int>,
    val endDate: Long?,
    val upsellThresholds: Map<SnsBadgeTier, Int> = emptyMap(),
    val vipBadgeExpiration: VipBadgeExpiration? = null
) {

    /**
     * Progress toward the first tier, from 0 to 1.
     */
    fun nonVipProgress(): Float {
        val first = thresholds.values.firstOrNull() ?: return 0f
        return if (first <= 0) 1f else (amount.toFloat() / first).coerceIn(0f, 1f)
    }

    /**
     * Progress over all tiers, from 0 to 1: each tier takes an equal share, and the share of the
     * tier being worked toward is filled in proportion to the amount between the tiers around it.
     */
    fun combinedThresholdProgress(): Float {
        val tiers = thresholds.size
        if (tiers == 0) return 0f
        val next = thresholds.values.indexOfFirst { amount < it }
        if (next == -1) return 1f
        return ((next + progressInNextTier(next)) / tiers).coerceIn(0f, 1f)
    }

    /**
     * Progress toward the next tier only, from 0 to 1: the part of the amount between the last
     * tier reached and the next one. For example, thresholds 100, 200, 500 and amount 150 give 0.5;
     * 1 once every tier is reached.
     */
    fun thresholdProgress(): Float {
        if (thresholds.isEmpty()) return 0f
        val next = thresholds.values.indexOfFirst { amount < it }
        if (next == -1) return 1f
        return progressInNextTier(next).coerceIn(0f, 1f)
    }

    /** The part of the way from the tier before [next] (or 0) to the tier [next]; 1 for an empty span. */
    private fun progressInNextTier(next: Int): Float {
        val values = thresholds.values.toList()
        val from = if (next == 0) 0 else values[next - 1]
        val span = values[next] - from
        return if (span <= 0) 1f else (amount - from).toFloat() / span
    }

    /**
     * The amount still missing to reach [tier], 0 once it is reached, or null when the tier has no
     * threshold.
     */
    fun amountToTier(tier: SnsBadgeTier): Int? = thresholds[tier]?.let { maxOf(0, it - amount) }
}

/**
 * When the user's VIP badge runs out, in epoch milliseconds.
 */
data class VipBadgeExpiration(val expirationMillis: Long)
