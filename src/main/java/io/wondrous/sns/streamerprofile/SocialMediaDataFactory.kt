/*
 * Wraps social media info together with the socials config in one SocialMediaData, info as the
 * first constructor argument.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.config.SocialsConfig
import io.wondrous.sns.data.model.SocialMediaInfo

internal object SocialMediaDataFactory : (SocialMediaInfo, SocialsConfig) -> SocialMediaData {
    override fun invoke(socialMediaInfo: SocialMediaInfo, socialsConfig: SocialsConfig) =
        SocialMediaData(socialMediaInfo, socialsConfig)
}
