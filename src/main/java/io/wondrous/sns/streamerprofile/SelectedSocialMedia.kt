/*
 * Holds a social media entry together with a broadcasting flag.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SocialMediaInfo

data class SelectedSocialMedia(
    val socialMediaInfo: SocialMediaInfo,
    val isBroadcasting: Boolean
)
