/*
 * Returns the Boolean half of a social-media pair, which OpenSocialMediaFilter treats as the
 * minimize state.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo
import kotlin.Pair

internal object ShowEndStreamDialogSecond :
    (Pair<SocialMediaInfo, Boolean>) -> Boolean {
    override fun invoke(it: Pair<SocialMediaInfo, Boolean>) = it.second
}
