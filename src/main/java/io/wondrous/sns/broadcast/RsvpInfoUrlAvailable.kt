/*
 * True only when both the owner and general RSVP info URLs are set, which the non-null assertions
 * in RsvpInfoUrlForUser need.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object RsvpInfoUrlAvailable : (RsvpBadgeConfig) -> Boolean {
    override fun invoke(rsvpBadgeConfig: RsvpBadgeConfig): Boolean {
        return rsvpBadgeConfig.infoUrlOwner != null && rsvpBadgeConfig.infoUrl != null
    }
}
