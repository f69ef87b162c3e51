package io.wondrous.sns

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo

/**
 * A function which accepts loaded [SnsUserDetails] and returns the captured [SnsVideo].
 *
 * @property loadedVideo the video to return once its user details are loaded
 *
 * @see SnsVideo.userDetails
 */
internal class VideoForUserDetails(
    private val loadedVideo: SnsVideo
) : Function1<SnsUserDetails, SnsVideo> {
    /**
     * The details argument is ignored; its arrival only signals that the captured video can be
     * emitted.
     */
    override fun invoke(userDetails: SnsUserDetails): SnsVideo = loadedVideo
}
