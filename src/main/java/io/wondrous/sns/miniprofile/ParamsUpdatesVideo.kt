/*
 * Turns each incoming video into a ParamsUpdate that carries the userId captured from the
 * constructor's ProfileParams, so every update shares that id.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsVideo

internal class ParamsUpdatesVideo(
    private val params: MiniProfileViewModel.ProfileParams
) : (SnsVideo) -> MiniProfileViewModel.ParamsUpdate {
    override fun invoke(video: SnsVideo) =
        MiniProfileViewModel.ParamsUpdate(
            userId = params.userId,
            video = video
        )
}
