/*
 * Carries a single millisecond delay for opening the next mystery box, with no default.
 */
package io.wondrous.sns.data.config

data class ConsumablesMysteryBoxConfig(
    val openNextDelayMillis: Long,
)
