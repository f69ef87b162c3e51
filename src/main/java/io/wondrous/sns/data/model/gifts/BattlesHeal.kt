package io.wondrous.sns.data.model.gifts

/**
 * What a battles heal gift removes: splatters of [type] (any type when null), [segmentsRemoved]
 * of them at once when set.
 */
data class BattlesHeal(
    val type: String?,
    val segmentsRemoved: Int?
)
