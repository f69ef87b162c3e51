/*
 * Converts the first name of the video's user into an Option. The name is null when the details
 * are missing.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option
import sns.option.toOption

internal object VideoToFirstName : (SnsVideo) -> Option<String> {
    override fun invoke(video: SnsVideo) = video.userDetails?.firstName.toOption()
}
