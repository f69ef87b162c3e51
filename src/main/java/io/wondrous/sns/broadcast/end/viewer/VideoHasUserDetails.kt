/*
 * Predicate that is true only when the video's user details are not null.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo

internal object VideoHasUserDetails : (SnsVideo) -> Boolean {
    override fun invoke(video: SnsVideo) = video.userDetails != null
}
