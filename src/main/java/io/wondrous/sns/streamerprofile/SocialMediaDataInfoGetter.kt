/*
 * Pulls the socialMediaInfo back out of combined SocialMediaData, dropping the config.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object SocialMediaDataInfoGetter : (SocialMediaData) -> SocialMediaInfo {
    override fun invoke(data: SocialMediaData) = data.socialMediaInfo
}
