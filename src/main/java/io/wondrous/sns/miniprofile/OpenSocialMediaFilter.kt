/*
 * Filters a social-media info paired with the Boolean that this code names the end-stream dialog
 * minimize state.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SocialMediaInfo
import kotlin.Pair

internal object OpenSocialMediaFilter :
    (Pair<SocialMediaInfo, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<SocialMediaInfo, Boolean>): Boolean {
        val (social, isEndStreamDialogMinimizeState) = pair
        val isSocialMediaNullifyOrBlank = social.httpLinkUrl.isNullOrEmpty()
        // Passes only for a non-null, non-empty link while that flag is false.
        return !isSocialMediaNullifyOrBlank && !isEndStreamDialogMinimizeState
    }
}
