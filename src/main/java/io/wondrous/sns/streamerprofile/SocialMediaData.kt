/*
 * Holds a social media entry together with the socials config in one value.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.model.SocialMediaInfo

data class SocialMediaData(
    val socialMediaInfo: SocialMediaInfo,
    val socialsConfig: SocialsConfig
)
