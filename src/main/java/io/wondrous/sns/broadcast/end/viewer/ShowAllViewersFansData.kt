/*
 * Builds FansData from the video's objectId and userDetails.tmgUserId; userDetails must be
 * non-null, or the !! throws.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.FansData
import io.wondrous.sns.data.model.SnsVideo

internal object ShowAllViewersFansData : (SnsVideo) -> FansData {

    override fun invoke(it: SnsVideo) = FansData(
        it.objectId,
        it.userDetails!!.tmgUserId
    )
}
