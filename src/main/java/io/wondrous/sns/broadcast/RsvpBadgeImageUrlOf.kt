/*
 * Reads the image URL from the RSVP badge config, and a null value passes through unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object RsvpBadgeImageUrlOf : (RsvpBadgeConfig) -> String? {
    override fun invoke(rsvpBadgeConfig: RsvpBadgeConfig): String? {
        return rsvpBadgeConfig.imageUrl
    }
}
