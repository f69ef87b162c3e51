package io.wondrous.sns

import io.wondrous.sns.data.model.SnsVideo
import unnamed.f9b

/**
 * Fetches the [SnsVideo.userDetails] of a loaded video if needed and then emits the video.
 *
 * @see SnsVideo.userDetails
 */
internal object VideoLoadMapper : Function1<SnsVideo, f9b<SnsVideo>> {
    override fun invoke(loaded: SnsVideo): f9b<SnsVideo> {
        // Throws when userDetails is null, so only videos that carry user details may pass.
        return loaded.userDetails!!
            .fetchIfNeeded()
            .L(VideoForUserDetails(loaded)::invoke)
    }
}
