/*
 * Shows a horizontal strip of live broadcast tiles followed by a "more" tile. onAttach injects the
 * repository, image loader and navigation factory. onViewCreated then builds the adapter and
 * decorations from the arguments that newInstance packed from a ChatListMarqueeConfig, hides the
 * view, and calls load(). load() fetches one page from either the for-you source or the general
 * marquee source, and showItems() fills the adapter, showing the strip only when enough items
 * arrived. Tapping a tile opens that broadcast within the list of all broadcasts the strip holds.
 */
package io.wondrous.sns.marquee

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.ui.decorations.EnabledItemDecorations
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

import sns.core.R

/**
 * The row of live broadcasts above a host screen's list (the chats list): a tile per broadcast,
 * then a "more" tile to the live feed. The row is hidden while it has fewer broadcasts than the
 * config's minimum; [onRefreshing] loads it again.
 */
class LiveMarqueeFragment : SnsFragment() {

    @Inject
    lateinit var videoRepository: VideoRepository

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var navigationControllerFactory: NavigationController.Factory

    private lateinit var navigationController: NavigationController

    private var marqueeAdapter: NearbyMarqueeAdapter? = null

    private var loading: Disposable? = null

    /**
     * Injection runs before super.onAttach, so the fields are set before the base class code runs.
     * navigationController needs the injected factory, so it is created afterwards.
     */
    override fun onAttach(context: Context) {
        Injector.get(context).liveMarqueeComponent().inject(this)
        super.onAttach(context)
        navigationController = navigationControllerFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_live_marquee, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val displaySize = args.getInt(ARG_DISPLAY_SIZE)
        // The adapter is kept in marqueeAdapter so that showItems and openBroadcast can reach it
        // later. Tapping a broadcast tile calls openBroadcast with that item.
        val adapter = NearbyMarqueeAdapter(
            imageLoader = imageLoader,
            maxDistanceKm = Int.MAX_VALUE,
            size = displaySize,
            hideVideoRequested = true,
            isPrivateRoomEnabled = false,
            isBlindDateEnabled = args.getBoolean(ARG_BLIND_DATE_ENABLED),
            isStreamerAgeEnabled = args.getBoolean(ARG_STREAMER_AGE_ENABLED),
            isDistanceDisplayEnabled = false,
            useTinyVideo = false
        ) { openBroadcast(it) }
        marqueeAdapter = adapter

        view.findViewById<RecyclerView>(R.id.sns_live_marquee_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // ConcatAdapter puts the "more" tile's adapter after the broadcast adapter, so the
            // broadcast tiles come first in adapter order. Tapping "more" goes to browsing all
            // broadcasts.
            this.adapter = ConcatAdapter(adapter, MarqueeMoreAdapter(displaySize) { navigationController.navigateToBrowseBroadcasts() })
            addItemDecoration(
                MarqueeItemDecoration(
                    DrawDecorationStrategyFactory(context),
                    EnabledItemDecorations(
                        isFriendListVisibleDecor = args.getBoolean(ARG_NEXT_DATE_DECORATION_ENABLED),
                        isBlindDateVisibleDecor = args.getBoolean(ARG_BLIND_DATE_ENABLED),
                        isFeaturedDecor = args.getBoolean(ARG_FEATURED_ENABLED),
                        isNextGuestDecor = args.getBoolean(ARG_NEXT_GUEST_ENABLED),
                        showBlindDateBadge = args.getBoolean(ARG_BLIND_DATE_ENABLED)
                    ),
                    object : ItemDataProvider {
                        // Decorations ask the broadcast adapter for the item at the position and
                        // read its metadata. When getItem returns null, the result is null.
                        override fun provideMetadata(position: Int) = adapter.getItem(position)?.metadata
                    }
                )
            )
        }
        // The view starts hidden so a short or empty row is never shown before the first result
        // decides its visibility.
        view.visibility = View.GONE
        load()
    }

    override fun onDestroyView() {
        // Disposing stops a pending load from reaching showItems after the view is gone. Clearing
        // marqueeAdapter turns any late showItems or openBroadcast call into a no-op.
        loading?.dispose()
        loading = null
        marqueeAdapter = null
        super.onDestroyView()
    }

    /** The host's list is being refreshed: the marquee loads its broadcasts again. */
    fun onRefreshing() {
        load()
    }

    /**
     * Arguments are read again on every call, so onRefreshing uses the same page size, minimum
     * count and source as the first load.
     */
    private fun load() {
        val args = requireArguments()
        val pageSize = args.getInt(ARG_SIZE)
        val minCount = args.getInt(ARG_MIN_COUNT)
        val broadcasts = if (args.getBoolean(ARG_FOR_YOU)) {
            videoRepository.getForYouMarqueeBroadcasts(pageSize)
        } else {
            videoRepository.getMarqueeBroadcasts(pageSize, null)
        }
        // Any earlier request is cancelled first, so only the latest one can update the row. For
        // example, a refresh during the first load replaces that load.
        loading?.dispose()
        // Only the first emission of the repository stream is used. A null collection becomes an
        // empty list, null items are dropped, and an error is treated as an empty result, which
        // hides the row. The fetch runs on the io scheduler and the result is delivered on the
        // main thread.
        loading = broadcasts
            .firstOrError()
            .map { collection -> collection?.items.orEmpty().filterNotNull() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items -> showItems(items, minCount) }, { showItems(emptyList(), minCount) })
    }

    private fun showItems(items: List<VideoItem>, minCount: Int) {
        marqueeAdapter?.setItems(items)
        // The row shows only with at least one item and at least minCount items. With minCount 3,
        // two items keep it hidden. With minCount 0, an empty list still hides it.
        view?.visibility = if (items.isNotEmpty() && items.size >= minCount) View.VISIBLE else View.GONE
    }

    private fun openBroadcast(item: VideoItem) {
        // Rebuilds the list of videos from every position of the broadcast adapter, skipping
        // positions without a video. Navigation thus receives the same broadcasts the row shows,
        // in row order. If the view has been destroyed, the method returns here.
        val items = marqueeAdapter?.let { adapter -> (0 until adapter.itemCount).mapNotNull { adapter.getItem(it)?.video } }
            ?: return
        // indexOf gives -1 when the tapped video is not in the rebuilt list, and coerceAtLeast(0)
        // then opens the first broadcast instead. A tapped video at index 2 of 5 opens at 2.
        navigationController.navigateToBroadcastInList(items, items.indexOf(item.video).coerceAtLeast(0), SOURCE, null, null)
    }

    companion object {
        private const val SOURCE = "live_marquee"

        private const val ARG_SIZE = "args:size"
        private const val ARG_MIN_COUNT = "args:minCount"
        private const val ARG_DISPLAY_SIZE = "args:displaySize"
        private const val ARG_NEXT_DATE_DECORATION_ENABLED = "args:nextDateDecorationEnabled"
        private const val ARG_BLIND_DATE_ENABLED = "args:blindDateEnabled"
        private const val ARG_STREAMER_AGE_ENABLED = "args:streamerAgeEnabled"
        private const val ARG_FEATURED_ENABLED = "args:featuredEnabled"
        private const val ARG_NEXT_GUEST_ENABLED = "args:nextGuestEnabled"
        private const val ARG_FOR_YOU = "args:useForYouEndpoint"

        /**
         * Copies the config values into the fragment's arguments, which Android keeps when it
         * recreates the fragment. The keys are private to this class, so onViewCreated and load()
         * read exactly what is written here.
         */
        @JvmStatic
        fun newInstance(config: ChatListMarqueeConfig) = LiveMarqueeFragment().apply {
            arguments = bundleOf(
                ARG_SIZE to config.size,
                ARG_MIN_COUNT to config.minCount,
                ARG_DISPLAY_SIZE to config.displaySize,
                ARG_NEXT_DATE_DECORATION_ENABLED to config.nextDateDecorationEnabled,
                ARG_BLIND_DATE_ENABLED to config.blindDateEnabled,
                ARG_STREAMER_AGE_ENABLED to config.streamerAgeEnabled,
                ARG_FEATURED_ENABLED to config.featuredEnabled,
                ARG_NEXT_GUEST_ENABLED to config.nextGuestEnabled,
                ARG_FOR_YOU to config.useForYouEndpointAndHeader
            )
        }
    }
}
