/*
 * Turns user details into the view model's social-media stream, keyed by the user's tmgUserId,
 * where each emission pairs a SocialMediaInfo with a Boolean flag.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import kotlin.Pair
import io.reactivex.ObservableSource

internal class SocialMediaInfoLoader(
    private val model: MiniProfileViewModel
) : (SnsUserDetails) -> ObservableSource<Pair<SocialMediaInfo, Boolean>> {
    override fun invoke(details: SnsUserDetails) =
        model.loadSocialMedia(
            profileId = details.tmgUserId
        )
}
