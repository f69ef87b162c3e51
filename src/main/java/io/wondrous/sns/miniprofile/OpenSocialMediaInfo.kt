/*
 * Mapper that drops the Boolean from a social-media pair and returns its SocialMediaInfo
 * unchanged.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo
import kotlin.Pair

internal object OpenSocialMediaInfo :
    (Pair<SocialMediaInfo, Boolean>) -> SocialMediaInfo {
    override fun invoke(pair: Pair<SocialMediaInfo, Boolean>): SocialMediaInfo =
        pair.first
}
