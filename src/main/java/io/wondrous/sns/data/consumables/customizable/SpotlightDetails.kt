/*
 * Holds a spotlight's duration as a raw Long value.
 */
package io.wondrous.sns.data.consumables.customizable

data class SpotlightDetails(
    val duration: Long
)
