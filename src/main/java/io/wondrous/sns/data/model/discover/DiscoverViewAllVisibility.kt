/*
 * Two view-all visibility flags, one for the header and one for the card, both false unless given.
 */
package io.wondrous.sns.data.model.discover

data class DiscoverViewAllVisibility(
    val headerVisible: Boolean = false,
    val cardVisible: Boolean = false
)
