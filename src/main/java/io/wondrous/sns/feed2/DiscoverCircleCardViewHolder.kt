/*
 * A Discover card that binds like the default Discover card, places its live preview in a
 * dedicated container and toggles a top-spot frame from the item's video metadata.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.util.extensions.setVisible
import sns.core.R

open class DiscoverCircleCardViewHolder(
    view: View,
    imageLoader: SnsImageLoader,
    listener: LiveFeedViewHolder.Listener,
    cardType: DiscoverCardType
) : DiscoverDefaultCardViewHolder(view, imageLoader, listener, cardType) {

    /**
     * The preview container returned by livePreviewContainerView, so live previews attach here
     * instead of the parent's default view.
     */
    private val container: FrameLayout = view.findViewById(R.id.sns_live_preview_container)

    @CallSuper
    override fun bind(
        item: LiveFeedItem?,
        position: Int,
        config: LiveFeedViewHolderConfig
    ) {
        // The parent bind runs first, so the top-spot visibility set below overrides whatever it
        // set.
        super.bind(item, position, config)

        // Only user, user-video and Discover user-video items carry metadata. For any other item,
        // or when the metadata is null, bind returns and the frame keeps the state the parent
        // left.
        val videoMetadata = when (item) {
            is UserFeedItem -> item.metadata
            is UserVideoFeedItem -> item.metadata
            is DiscoverUserVideoFeedItem -> item.metadata
            else -> null
        } ?: return
        // Both conditions are needed: a trending contest leader with the decorator disabled in
        // config gets showTopSpotFrame = false and the frame hidden.
        val showTopSpotFrame = videoMetadata.isTrendingContestLeader && config.isTopSpotDecoratorEnabled
        topSpotFrameDecoration?.setVisible(showTopSpotFrame)
    }

    override fun livePreviewContainerView(): View = container
}
