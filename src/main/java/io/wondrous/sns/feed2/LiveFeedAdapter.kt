/*
 * Drives a paged RecyclerView of mixed live-feed rows. getItemViewType maps each LiveFeedItem
 * subtype to an integer view type, and onCreateViewHolder gives that type to the injected factory
 * to get a layout and a holder. onBindViewHolder then hands the item and the shared config to the
 * holder. The config object is shared mutable state: the setters write flags into it and holders
 * read it when they bind. The setters never notify the adapter, so rows already on screen are not
 * refreshed by them. Holder events go through one internal listener to the Listener set by
 * setListener. Follow state for suggested users is kept in followedSuggestions and pushed to
 * visible rows by updateFavorite as a Boolean payload.
 */
package io.wondrous.sns.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.feed.FeedCardDecorationStyle
import io.wondrous.sns.feed2.model.BattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedHeaderFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedMarqueeItem
import io.wondrous.sns.feed2.model.DiscoverFeedMultiRowItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFavoritesEmptyHeaderFeedItem
import io.wondrous.sns.feed2.model.LiveFavoritesHeaderFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.feed2.model.SuggestionHeaderFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import androidx.paging.PagedListAdapter

open class LiveFeedAdapter @JvmOverloads constructor(
    private val layoutInflater: LayoutInflater,
    private val viewHolderFactory: LiveFeedViewHolder.Factory,
    private val config: LiveFeedViewHolderConfig = LiveFeedViewHolderDefaultConfig(),
) :

    PagedListAdapter<LiveFeedItem, LiveFeedViewHolder>(COMPARATOR) {

    /**
     * Host callbacks, fed only by viewHolderListener; nothing is delivered until setListener is
     * called.
     */
    interface Listener {
        fun onFeedItemClicked(item: LiveFeedItem, data: SelectedLiveFeedItemData)
        fun onFeedItemFollowToggled(userId: String, source: String)
        fun onManageClicked()
        fun onTopStreamerBadgeClicked()
    }

    /**
     * Holds the tmgUserId values marked as followed through updateFavorite. It outlives list
     * submissions and is emptied only by clearFollowedSuggestions. Every full bind of a
     * SuggestedUserLiveFeedViewHolder receives it.
     */
    private val followedSuggestions: MutableSet<String> = mutableSetOf()
    /**
     * Has no backing field; reads and writes go straight to config, so the new style only applies
     * to rows bound afterwards.
     */
    var feedCardDecorationStyle: FeedCardDecorationStyle
        get() = config.feedCardDecorationStyle
        set(style) {
            config.feedCardDecorationStyle = style
        }

    /**
     * Shared by every holder the factory creates. It reads listener at call time, so a listener
     * set after holders exist still gets their events.
     */
    private val viewHolderListener = object : LiveFeedViewHolder.Listener {
        override fun onFollowClicked(item: LiveFeedItem, source: String) {
            // Only these four types yield a user. Any other item, such as battle or header rows,
            // gives null, and the follow click is dropped.
            val user = when (item) {
                is UserFeedItem -> item.user
                is UserVideoFeedItem -> item.video.userDetails
                is SuggestedUserVideoFeedItem -> item.video.userDetails
                is DiscoverUserVideoFeedItem -> item.video.userDetails
                else -> null
            }
            // Nothing is sent when the user is null or no listener is set.
            user?.let { listener?.onFeedItemFollowToggled(it.tmgUserId, source) }
        }

        override fun onItemClicked(item: LiveFeedItem, data: SelectedLiveFeedItemData) {
            listener?.onFeedItemClicked(item, data)
        }

        override fun onManageClicked() {
            listener?.onManageClicked()
        }

        override fun onTopStreamerBadgeClicked() {
            listener?.onTopStreamerBadgeClicked()
        }
    }


    /**
     * Null until setListener; each forward uses ?. so events are silently dropped before then.
     */
    private var listener: Listener? = null

    companion object {
        private val COMPARATOR: DiffUtil.ItemCallback<LiveFeedItem> =
            object : DiffUtil.ItemCallback<LiveFeedItem>() {
                override fun areItemsTheSame(
                    oldItem: LiveFeedItem,
                    newItem: LiveFeedItem,
                ): Boolean {
                    // User and video items match on their objectId; other items only when they are
                    // the same instance.
                    return when {
                        oldItem is UserFeedItem && newItem is UserFeedItem -> oldItem.user.objectId == newItem.user.objectId
                        oldItem is UserVideoFeedItem && newItem is UserVideoFeedItem -> oldItem.video.objectId == newItem.video.objectId
                        oldItem is DiscoverUserVideoFeedItem && newItem is DiscoverUserVideoFeedItem -> oldItem.video.objectId == newItem.video.objectId
                        oldItem is SuggestedUserVideoFeedItem && newItem is SuggestedUserVideoFeedItem -> oldItem.video.objectId == newItem.video.objectId
                        else -> oldItem === newItem
                    }
                }

                // Same-type user and video pairs are equal only when both objectId and metadata
                // match, so other differences inside user or video do not trigger a rebind.
                // Header, marquee and multi-row items use equals. Battle item types and mixed-type
                // pairs fall to false and are always rebound.
                override fun areContentsTheSame(
                    oldItem: LiveFeedItem,
                    newItem: LiveFeedItem,
                ): Boolean {
                    return when {
                        oldItem is UserFeedItem && newItem is UserFeedItem ->
                            oldItem.user.objectId == newItem.user.objectId && oldItem.metadata == newItem.metadata
                        oldItem is UserVideoFeedItem && newItem is UserVideoFeedItem ->
                            oldItem.video.objectId == newItem.video.objectId && oldItem.metadata == newItem.metadata
                        oldItem is DiscoverUserVideoFeedItem && newItem is DiscoverUserVideoFeedItem ->
                            oldItem.video.objectId == newItem.video.objectId && oldItem.metadata == newItem.metadata
                        oldItem is SuggestedUserVideoFeedItem && newItem is SuggestedUserVideoFeedItem ->
                            oldItem.video.objectId == newItem.video.objectId && oldItem.metadata == newItem.metadata
                        oldItem is SuggestionHeaderFeedItem && newItem is SuggestionHeaderFeedItem -> oldItem == newItem
                        oldItem is LiveFavoritesEmptyHeaderFeedItem && newItem is LiveFavoritesEmptyHeaderFeedItem -> oldItem == newItem
                        oldItem is LiveFavoritesHeaderFeedItem && newItem is LiveFavoritesHeaderFeedItem -> oldItem == newItem
                        oldItem is DiscoverFeedHeaderFeedItem && newItem is DiscoverFeedHeaderFeedItem -> oldItem == newItem
                        oldItem is DiscoverFeedMarqueeItem && newItem is DiscoverFeedMarqueeItem -> oldItem == newItem
                        oldItem is DiscoverFeedMultiRowItem && newItem is DiscoverFeedMultiRowItem -> oldItem == newItem
                        else -> false
                    }
                }
            }

        /**
         * Returned by getItemViewType and passed to the factory to pick a layout and holder.
         * DiscoverUserVideoFeedItem reuses VIEW_TYPE_USER_VIDEO, so it gets the same holder type
         * as UserVideoFeedItem.
         */
        const val VIEW_TYPE_USER = 0
        const val VIEW_TYPE_USER_VIDEO = 1
        const val VIEW_TYPE_SUGGESTION_USER = 2
        const val VIEW_TYPE_SUGGESTION_HEADER = 3
        const val VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER = 4
        const val VIEW_TYPE_LIVE_FAVORITES_HEADER = 5
        const val VIEW_TYPE_LIVE_DISCOVER_MARQUEE = 6
        const val VIEW_TYPE_LIVE_DISCOVER_FEED_HEADER = 7
        const val VIEW_TYPE_LIVE_DISCOVER_CATEGORY_LANDSCAPE_BATTLE = 8
        const val VIEW_TYPE_LIVE_DISCOVER_MULTI_ROW = 9
        const val VIEW_TYPE_LIVE_LANDSCAPE_BATTLE = 10
    }

    /**
     * Does not notify the adapter, so visible suggested rows keep their follow state until they
     * are next fully bound.
     */
    fun clearFollowedSuggestions() {
        followedSuggestions.clear()
    }

    /**
     * Widens the protected PagedListAdapter method to public. It can return null for a position
     * whose page is not loaded yet.
     */
    public override fun getItem(position: Int): LiveFeedItem? {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as an unloaded placeholder, matches no branch and reaches the else,
        // which throws. Every position is therefore expected to hold a loaded item of one of these
        // types.
        return when (val item = getItem(position)) {
            is UserFeedItem -> VIEW_TYPE_USER
            is UserVideoFeedItem -> VIEW_TYPE_USER_VIDEO
            is DiscoverUserVideoFeedItem -> VIEW_TYPE_USER_VIDEO
            is SuggestedUserVideoFeedItem -> VIEW_TYPE_SUGGESTION_USER
            is SuggestionHeaderFeedItem -> VIEW_TYPE_SUGGESTION_HEADER
            is DiscoverFeedHeaderFeedItem -> VIEW_TYPE_LIVE_DISCOVER_FEED_HEADER
            is LiveFavoritesEmptyHeaderFeedItem -> VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER
            is LiveFavoritesHeaderFeedItem -> VIEW_TYPE_LIVE_FAVORITES_HEADER
            is DiscoverFeedMarqueeItem -> VIEW_TYPE_LIVE_DISCOVER_MARQUEE
            is DiscoverFeedMultiRowItem -> VIEW_TYPE_LIVE_DISCOVER_MULTI_ROW
            is BattleUserVideoFeedItem -> VIEW_TYPE_LIVE_LANDSCAPE_BATTLE
            is DiscoverBattleUserVideoFeedItem -> VIEW_TYPE_LIVE_DISCOVER_CATEGORY_LANDSCAPE_BATTLE
            else -> throw IllegalArgumentException("Unexpected FeedItemType $item")
        }
    }

    /**
     * Read-only views of config flags, matched by the setters below.
     */
    val isNextDateDecorationEnabled: Boolean
        get() = config.isNextDateDecorationEnabled
    val isNextGuestDecorationEnabled: Boolean
        get() = config.isNextGuestDecorationEnabled

    val isFeaturedDecorationEnabled: Boolean
        get() = config.isFeaturedDecorationEnabled

    val isBlindDateDecorationEnabled: Boolean
        get() = config.isBlindDateDecorationEnabled

    /**
     * Backed by isVsIconEnabled, so it changes through setVsIconEnabled and not through
     * setBattleTagEnabled.
     */
    val isBattlesDecorationEnabled: Boolean
        get() = config.isVsIconEnabled

    fun setBattleTagEnabled(battleTagEnabled: Boolean) {
        config.isBattleTagEnabled = battleTagEnabled
    }

    fun setBlindDateDecorationEnabled(enabled: Boolean) {
        config.isBlindDateDecorationEnabled = enabled
    }

    /**
     * Replaces the whole card-type list in config; nothing is merged.
     */
    fun setDiscoverFollowingBadgeEnabledByCardType(cardTypes: List<DiscoverCardType>) {
        config.discoverFollowingBadgeEnabledByCardType = cardTypes
    }

    fun setDistanceDisplayEnabled(distanceDisplayEnabled: Boolean) {
        config.isDistanceDisplayEnabled = distanceDisplayEnabled
    }

    fun setFavoritesManagementEnabled(enabled: Boolean) {
        config.isFavoritesManagementEnabled = enabled
    }

    fun setFeaturedDecorationEnabled(enabled: Boolean) {
        config.isFeaturedDecorationEnabled = enabled
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Builds a new LivePreviewHolderConfig each time, replacing every preview setting at once. The
     * time is stored as the maximum preview duration in milliseconds.
     */
    fun setLivePreviewData(
        isEnabled: Boolean,
        positions: List<Int>,
        time: Long,
        screenSource: String,
    ) {
        config.livePreviewConfig = LivePreviewHolderConfig(
                isLivePreviewEnabled = isEnabled,
                livePreviewPositions = positions,
                livePreviewMaxTimeInMs = time,
                screenSource = screenSource,
            )
    }

    fun setNextDateDecorationEnabled(enabled: Boolean) {
        config.isNextDateDecorationEnabled = enabled
    }

    fun setNextGuestDecorationEnabled(enabled: Boolean) {
        config.isNextGuestDecorationEnabled = enabled
    }

    fun setRecommendedIndicatorEnabled(enabled: Boolean) {
        config.isRecommendedIndicatorEnabled = enabled
    }

    fun setSpotlightEnabled(isEnabled: Boolean) {
        config.isSpotlightEnabled = isEnabled
    }

    fun setStreamDescriptionsEnabled(enabled: Boolean) {
        config.isStreamDescriptionsEnabled = enabled
    }

    fun setStreamerAgeEnabled(enabled: Boolean) {
        config.isStreamerAgeEnabled = enabled
    }

    fun setTopGifterEnabled(enabled: Boolean) {
        config.isTopGifterEnabled = enabled
    }

    fun setTopSpotDecoratorEnabled(isEnabled: Boolean) {
        config.isTopSpotDecoratorEnabled = isEnabled
    }

    fun setTopStreamerEnabled(enabled: Boolean) {
        config.isTopStreamerEnabled = enabled
    }

    fun setTrendingTabTopSpotDecorator(isTrendingTab: Boolean) {
        config.isTrendingTabTopSpotDecorator = isTrendingTab
    }

    fun setVsIconEnabled(vsIconEnabled: Boolean) {
        config.isVsIconEnabled = vsIconEnabled
    }

    /**
     * Updates followedSuggestions first, so the state is kept even when no matching row is loaded.
     * It then notifies the first suggested row whose user has that id.
     */
    fun updateFavorite(event: LiveFeedSuggestionFollowEvent) {
        if (event.isFollowed) {
            followedSuggestions.add(event.userId)
        } else {
            followedSuggestions.remove(event.userId)
        }
        // Before any list is submitted, currentList is null and only the set is updated.
        currentList?.let { list ->
            val index = list.indexOf(list.find {
                it is SuggestedUserVideoFeedItem && it.video.userDetails?.tmgUserId == event.userId
            })
            if (index != RecyclerView.NO_POSITION) {
                // The follow state is passed as payload for a partial rebind
                notifyItemChanged(index, event.isFollowed)
            }
        }
    }

    /**
     * Full bind, which may pass a null item through to the holder. Suggested-user holders also
     * receive followedSuggestions so they can draw their follow state.
     */
    override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is SuggestedUserLiveFeedViewHolder) {
            holder.bind(item, position, config, followedSuggestions)
        } else {
            holder.bind(item, position, config)
        }
    }

    /**
     * With no payloads, super ends up calling the two-argument overload above for a full bind.
     * With payloads, only suggested-user holders react, reading the first payload as the Boolean
     * that updateFavorite sends. Other holders ignore the payload and keep their current content.
     */
    override fun onBindViewHolder(
        holder: LiveFeedViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder is SuggestedUserLiveFeedViewHolder) {
                holder.bindFollow(payloads[0] as Boolean)
            }
        }
    }

    /**
     * The factory is used in a fixed order: layout id for the view type, then inflation into
     * parent, then holder creation wired to viewHolderListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedViewHolder {
        val layoutResId = viewHolderFactory.getLayoutForType(viewType)
        val view =
            viewHolderFactory.onInflateItemView(layoutInflater, parent, layoutResId)
        return viewHolderFactory.onCreateViewHolder(view, viewType, viewHolderListener)
    }

    /**
     * super runs first, then the holder releases its own resources before it is reused.
     */
    override fun onViewRecycled(holder: LiveFeedViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycleViewHolder()
    }
}
