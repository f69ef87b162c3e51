/*
 * Unwraps a selected social media entry into its socialMediaInfo, dropping the rest of the entry.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object SelectedSocialMediaInfoGetter : (SelectedSocialMedia) -> SocialMediaInfo {
    override fun invoke(media: SelectedSocialMedia) = media.socialMediaInfo
}
