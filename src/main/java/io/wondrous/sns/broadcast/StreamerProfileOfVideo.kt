/*
 * Gives the streamer's user details for an optional video, or an empty option when the video is
 * absent or has no details.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option
import sns.option.toOption

internal object StreamerProfileOfVideo : Function1<Option<out SnsVideo>, Option<SnsUserDetails>> {

    override fun invoke(it: Option<out SnsVideo>) = it.orNull()?.userDetails.toOption()
}
