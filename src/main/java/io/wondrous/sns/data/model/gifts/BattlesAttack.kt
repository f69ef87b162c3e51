package io.wondrous.sns.data.model.gifts

/**
 * What a battles attack gift does to the other side: [splattersCount] splatters of [type], shown
 * with the given images, [segmentsAppearingDelayMs] after the gift. [appliedHealsCount] heals
 * already took part of it away.
 */
data class BattlesAttack(
    val type: String?,
    val splattersCount: Int,
    val splattersImageUrls: List<String>,
    val segmentsAppearingDelayMs: Long,
    val appliedHealsCount: Int = 0
)
