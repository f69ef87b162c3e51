/*
 * Builds a params update from a loaded video, using the user id from the params captured at
 * construction.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.wondrous.sns.miniprofile.MiniProfileViewModel.ProfileParams
import io.wondrous.sns.data.model.SnsVideo

internal class ParamsUpdatesVideoMapper(
        private val params: ProfileParams
) : (SnsVideo) -> ParamsUpdate {
    override fun invoke(video: SnsVideo) = ParamsUpdate(params.userId, video)
}
