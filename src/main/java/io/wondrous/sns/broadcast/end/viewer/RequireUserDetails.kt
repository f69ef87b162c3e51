/*
 * Extracts user details from a video. The non-null assertion throws NullPointerException when the
 * details are absent.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo

internal object RequireUserDetails : (SnsVideo) -> SnsUserDetails {
    override fun invoke(video: SnsVideo): SnsUserDetails = video.userDetails!!
}
