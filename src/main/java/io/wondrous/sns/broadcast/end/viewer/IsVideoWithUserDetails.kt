/*
 * Predicate that is true only when the video carries non-null user details.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo

internal object IsVideoWithUserDetails : (SnsVideo) -> Boolean {
    override fun invoke(video: SnsVideo) = video.userDetails != null
}
