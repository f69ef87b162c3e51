/*
 * Works like OpenSocialMediaInfoSelector but also takes a Unit trigger, which it ignores, and
 * returns the pair's first element.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object OpenSocialMediaInfoSelectorWithUnit : (Unit, Pair<SocialMediaInfo, Boolean>) -> SocialMediaInfo {
    override fun invoke(ignored: Unit, dataPair: Pair<SocialMediaInfo, Boolean>): SocialMediaInfo = dataPair.first
}
