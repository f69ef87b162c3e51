/*
 * Groups two frame marker strings with a repeat count as one value.
 */
package io.wondrous.sns.consumables.mysterybox

data class ConsumablesMysteryBoxAnimMarkers(
    val minFrame: String,
    val maxFrame: String,
    val repeatCount: Int
)
