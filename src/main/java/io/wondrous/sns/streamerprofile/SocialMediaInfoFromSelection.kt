/*
 * Ignores the Unit value and returns the selection's SocialMediaInfo, read through component1().
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object SocialMediaInfoFromSelection : (Unit, SelectedSocialMedia) -> SocialMediaInfo {
    override fun invoke(unit: Unit, media: SelectedSocialMedia) = media.component1()
}
