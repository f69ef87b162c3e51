/*
 * Turns feed video data into the live preview model and formats distances for display. The
 * conversion maps stream metadata to one ActiveFeature. It copies the raw kilometre distance but
 * leaves the formatted distance null. Formatting a distance is the separate convertDistance call.
 */
package io.wondrous.sns.livepreview.common

import android.content.Context
import com.meetme.util.android.Locales
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.livepreview.data.ActiveFeature
import io.wondrous.sns.livepreview.data.LivePreviewVideoItem
import javax.inject.Inject
import kotlin.math.roundToInt
import sns.common.ui.R

class LivePreviewConverter @Inject constructor() {

    /**
     * Checks run in order and the first match wins. For example, a stream that is both featured
     * and running a poll maps to Featured. NextDate keeps both date flags, so either one or both
     * can be reported.
     */
    private fun VideoMetadata.toActiveFeature(): ActiveFeature = when {
        isFeaturedModeActivated -> ActiveFeature.Featured
        isNextGuest -> ActiveFeature.NextGuest
        isPoll -> ActiveFeature.Poll
        isBattle -> ActiveFeature.Battle
        hasNextDate() -> ActiveFeature.NextDate(
            isBlindDateActive = isBlindDateModeActivated,
            isNextDateActive = isNextDateGame
        )
        else -> ActiveFeature.None
    }

    private fun VideoMetadata.hasNextDate() = isBlindDateModeActivated || isNextDateGame

    fun convertDistance(context: Context, distanceInKm: Float?): String? {
        // Both null and -1 mean there is no distance, so no text is produced.
        if (distanceInKm == null || distanceInKm == -1f) {
            return null
        }
        return if (Locales.prefersDistanceInKm()) {
            // Rounds to the nearest kilometre with a floor of 1: 0.3 rounds to 0 and is shown as
            // 1, and 2.6 is shown as 3.
            val kilometers = kotlin.math.max(1, distanceInKm.roundToInt())
            context.getString(R.string.sns_distance_km, kilometers)
        } else {
            // The miles value comes from Locales.getMiles and is passed to the string resource
            // unchanged.
            context.getString(R.string.sns_distance_mi, Locales.getMiles(distanceInKm))
        }
    }

    fun convertToLivePreviewVideoItem(videoItem: VideoItem): LivePreviewVideoItem {
        // Arguments before distance are positional, so their order must match the
        // LivePreviewVideoItem constructor.
        return LivePreviewVideoItem(
            videoItem.video.objectId,
            videoItem.metadata.toActiveFeature(),
            videoItem.video.userDetails?.fullName,
            videoItem.video.userDetails?.profilePicSquare,
            videoItem.video.streamDescription,
            videoItem.metadata.distanceInKm,
            distance = null,
            videoItem.metadata.isFollowing.isTrue(),
            videoItem.video.totalViewers
        )
    }
}
