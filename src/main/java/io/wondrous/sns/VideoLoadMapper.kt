package io.wondrous.sns

import io.wondrous.sns.data.model.SnsVideo
import io.reactivex.SingleSource

/**
 * Fetches the [SnsVideo.userDetails] of a loaded video if needed and then emits the video.
 *
 * @see SnsVideo.userDetails
 */
internal object VideoLoadMapper : Function1<SnsVideo, SingleSource<SnsVideo>> {
    override fun invoke(loaded: SnsVideo): SingleSource<SnsVideo> {
        // Throws when userDetails is null, so only videos that carry user details may pass.
        return loaded.userDetails!!
            .fetchIfNeeded()
            .map(VideoForUserDetails(loaded)::invoke)
    }
}
