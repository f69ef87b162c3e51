/*
 * Maps a possibly null profile to its profile images, giving null when the profile is null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto

internal object MiniProfileViewModelLambda10 : Function1<Profile?, List<ProfilePhoto>?> {

    override fun invoke(miniProfile: Profile?): List<ProfilePhoto>? = miniProfile?.profileImages
}
