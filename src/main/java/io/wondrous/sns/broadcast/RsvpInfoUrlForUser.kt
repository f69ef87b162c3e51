package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.RsvpBadgeConfig
import io.wondrous.sns.data.model.SnsUserDetails

/**
 * Precondition: the config passes RsvpInfoUrlAvailable; otherwise the non-null assertion below
 * throws for the chosen URL.
 */
internal class RsvpInfoUrlForUser(
    private val details: SnsUserDetails,
    private val config: RsvpBadgeConfig
) : (String) -> String {
    // The streamer looking at their own profile gets the owner URL
    override fun invoke(currentUserId: String): String {
        return if (currentUserId == details.tmgUserId) {
            config.infoUrlOwner!!
        } else {
            config.infoUrl!!
        }
    }
}
