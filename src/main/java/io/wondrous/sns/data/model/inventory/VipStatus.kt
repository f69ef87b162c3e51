package io.wondrous.sns.data.model.inventory

/**
 * The current user's VIP standing: the [amount] counted toward VIP in this period, the amounts
 * that reach each VIP tier ([thresholds], lowest tier first) and when the period ends ([endDate],
 * epoch milliseconds; null when it has no end date).
 */
data class VipStatus(
    val amount: Int,
    val thresholds: List<Int>,
    val endDate: Long?
) {

    /**
     * Progress toward the first tier, from 0 to 1.
     */
    fun nonVipProgress(): Float {
        val first = thresholds.firstOrNull() ?: return 0f
        return if (first <= 0) 1f else (amount.toFloat() / first).coerceIn(0f, 1f)
    }

    /**
     * Progress over all tiers, from 0 to 1: each tier takes an equal share, and the share of the
     * tier being worked toward is filled in proportion to the amount between the tiers around it.
     */
    fun combinedThresholdProgress(): Float {
        if (thresholds.isEmpty()) return 0f
        val next = thresholds.indexOfFirst { amount < it }
        if (next == -1) return 1f
        val from = if (next == 0) 0 else thresholds[next - 1]
        val span = thresholds[next] - from
        val inTier = if (span <= 0) 1f else (amount - from).toFloat() / span
        return ((next + inTier) / thresholds.size).coerceIn(0f, 1f)
    }
}
