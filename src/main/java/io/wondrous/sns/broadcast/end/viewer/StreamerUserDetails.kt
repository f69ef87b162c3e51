/*
 * Returns a video's user details; a null userDetails makes the !! throw NullPointerException.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo

internal object StreamerUserDetails : (SnsVideo) -> SnsUserDetails {

    override fun invoke(it: SnsVideo) = it.userDetails!!
}
