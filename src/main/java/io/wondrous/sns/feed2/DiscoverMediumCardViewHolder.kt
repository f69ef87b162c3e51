/*
 * Medium discover card that adds three rules to the default binding. The name is hidden exactly
 * when the decoration placeholder is shown, at most one of the distance and viewer pills is shown,
 * and the following badge is hidden for card types that the config does not enable. The extra
 * views are nullable lookups, so a layout without them skips those steps.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoMetadata
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.isSpotlight
import io.wondrous.sns.util.extensions.orFalse

import sns.core.R

class DiscoverMediumCardViewHolder(
        view: View,
        imageLoader: SnsImageLoader,
        listener: LiveFeedViewHolder.Listener,
    val cardType: DiscoverCardType) :
    DefaultLiveFeedViewHolder(view, imageLoader, listener) {

    private val decorationPlaceHolderView: View? = view.findViewById(R.id.decoration_placeholder)
    private val distanceView: View? = view.findViewById(R.id.sns_live_distance)
    private val streamViewsView: View? = view.findViewById(R.id.sns_stream_views)
    private val nameView: TextView? = view.findViewById(R.id.sns_viewer_name)

    private fun bindDecorationPlaceholder(metadata: VideoMetadata?, config: LiveFeedViewHolderConfig) {
        // Both lines use the same test, so the placeholder and the name are never visible
        // together; a null metadata shows the name.
        decorationPlaceHolderView?.isVisible = metadata != null && isDecorationShown(config, metadata)
        nameView?.isGone = metadata != null && isDecorationShown(config, metadata)
    }

    private fun bindFollowingBadgeVisibility(config: LiveFeedViewHolderConfig) {
        followingBadgeView?.apply {
            // This only hides the badge; otherwise the visibility set by super.bind stays.
            if (!config.discoverFollowingBadgeEnabledByCardType.contains(cardType)) {
                isGone = true
            }
        }
    }

    private fun bindPills(item: DiscoverUserVideoFeedItem?) {
        // A visible feature pill hides both other pills.
        if (featurePill?.isVisible.orFalse()) {
            distanceView?.isGone = true
            streamViewsView?.isGone = true
        } else {
            // The defaults 0 and -1 both mean hidden. Distance wins: at 3.2 km with 50 viewers
            // only distance shows, and for a spotlight item distance is hidden so viewers show. A
            // disabled view is never shown.
            val viewers = item?.video?.totalViewers ?: 0
            val distanceInKm: Float = item?.metadata?.distanceInKm ?: -1f

            val isStreamViewsVisible = viewers > 0 && streamViewsView?.isEnabled == true
            val isDistanceVisible =
                distanceInKm > -1f && distanceView?.isEnabled == true && item?.isSpotlight.orFalse().not()

            distanceView?.isVisible = isDistanceVisible
            streamViewsView?.isVisible = isDistanceVisible.not() && isStreamViewsVisible
        }
    }

    override fun bind(
        item: LiveFeedItem?,
        position: Int,
        config: LiveFeedViewHolderConfig
    ) {
        // super.bind runs first, so the featurePill and followingBadgeView state read below is
        // already current.
        super.bind(item, position, config)

        (item as? DiscoverUserVideoFeedItem)?.also { discoverItem ->
            if (!featurePill?.isVisible.orFalse()) {
                bindDecorationPlaceholder(discoverItem.metadata, config)
            }
            bindPills(discoverItem)
        }
        // Runs for every item type, including null.
        bindFollowingBadgeVisibility(config)
    }
}
