/*
 * True only when the RSVP badge config is enabled and carries a non-null image URL.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object RsvpBadgeHasImageUrl : (RsvpBadgeConfig) -> Boolean {
    override fun invoke(rsvpBadgeConfig: RsvpBadgeConfig): Boolean {
        return rsvpBadgeConfig.enabled && rsvpBadgeConfig.imageUrl != null
    }
}
