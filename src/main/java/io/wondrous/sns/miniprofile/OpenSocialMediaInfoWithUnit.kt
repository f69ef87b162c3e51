/*
 * Two-argument mapper that ignores its Unit trigger and delegates to OpenSocialMediaInfo, yielding
 * the pair's first element.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo
import kotlin.Pair
import kotlin.Unit

internal object OpenSocialMediaInfoWithUnit :
    (Unit, Pair<SocialMediaInfo, Boolean>) -> SocialMediaInfo {
    override fun invoke(unit: Unit, pair: Pair<SocialMediaInfo, Boolean>) =
        OpenSocialMediaInfo(pair)
}
