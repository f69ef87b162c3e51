/*
 * Wraps a single spotlight duration, held as a Long.
 */
package io.wondrous.sns.data.consumables.spotlight

data class SpotlightDetails(
    val duration: Long
)
