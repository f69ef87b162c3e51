/*
 * Shows the badge only if the config is enabled, has a non-null image URL, and the details are
 * defined and hold an "rsvp" badge; isDefined is checked before get() is called.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object BroadcastViewModelIsRsvpBadgeVisible : (RsvpBadgeConfig, Option<out SnsUserDetails>) -> Boolean {
    override fun invoke(config: RsvpBadgeConfig, details: Option<out SnsUserDetails>): Boolean =
        config.enabled && config.imageUrl != null && details.isDefined && details.get().getBadge("rsvp") != null
}
