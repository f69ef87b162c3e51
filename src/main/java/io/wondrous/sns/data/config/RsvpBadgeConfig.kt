/*
 * RSVP badge settings; every field has a default, so a no-argument instance is disabled with null
 * URLs.
 */
package io.wondrous.sns.data.config

data class RsvpBadgeConfig(
    val enabled: Boolean = false,
    val infoUrl: String? = null,
    val infoUrlOwner: String? = null,
    val imageUrl: String? = null,
    val chatImageUrl: String? = null
)
