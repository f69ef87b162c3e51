/*
 * Selects the rsvpBadgeConfig section from a LiveConfig.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object BroadcastViewModelRsvpBadgeConfigSelector : (LiveConfig) -> RsvpBadgeConfig by { it.rsvpBadgeConfig }
