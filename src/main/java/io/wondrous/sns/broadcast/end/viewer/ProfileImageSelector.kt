/*
 * Returns the video's square profile picture, or an empty string when userDetails is null.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo

internal object ProfileImageSelector : (SnsVideo) -> String {
    override fun invoke(it: SnsVideo) = it.userDetails?.profilePicSquare ?: ""
}
