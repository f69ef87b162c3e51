/*
 * Returns the Boolean half of a social media info pair and ignores the info.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo

internal object ShowEndStreamDialogSecondSelector : (Pair<SocialMediaInfo, Boolean>) -> Boolean {
    override fun invoke(it: Pair<SocialMediaInfo, Boolean>): Boolean = it.second
}
