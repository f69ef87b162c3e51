/*
 * Returns the video's user details, or null when the video carries none.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo

internal object VideoToUserDetails : (SnsVideo) -> SnsUserDetails? {
    override fun invoke(video: SnsVideo) = video.userDetails
}
