/*
 * Takes the social media info from a pair and drops the pair's Boolean half.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object OpenSocialMediaInfoSelector : (Pair<SocialMediaInfo, Boolean>) -> SocialMediaInfo {
    override fun invoke(dataPair: Pair<SocialMediaInfo, Boolean>): SocialMediaInfo = dataPair.first
}
