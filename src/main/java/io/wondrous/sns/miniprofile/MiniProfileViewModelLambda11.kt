/*
 * Builds an about model from a profile's first name and live about text, or returns null when no
 * profile is given.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.Profile

internal object MiniProfileViewModelLambda11 :Function1<Profile?, MiniProfileAboutModel?> {

    override fun invoke(miniProfile: Profile?): MiniProfileAboutModel?
            = miniProfile?.let { MiniProfileAboutModel(
        it.firstName,
        it.liveAbout
    ) }

}
