/*
 * Shows the "following" live feed as a grid and picks its paged data source from a view-model
 * flag: a suggested-users source when the flag is true, a favorites source when it is false. A
 * push-notification nag card is drawn as an item decoration over the header rows. Adding the card
 * turns off the suggestion decoration's top space, and removing it turns that space back on. A
 * click on the card sets a flag that onResume checks together with the system notification
 * setting. If notifications are on by then, the favorites screen opens. The span size lookup set
 * in onViewCreated also decides which rows the card treats as headers.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedFavorite
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedSuggested
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.followers.notifications.NotificationsUtils
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.FavoriteNagHeaderItemDecoration
import javax.inject.Inject
import sns.core.R
import androidx.paging.PagedList

/**
 * Favorite feed fragment for broadcast feed
 */
class LiveFeedFavoriteFragment :
    AbsLiveFeedFragment<LiveFeedFavoriteFragment>() {

    @Inject
    lateinit var dataSourceFactory: SnsDataSourceLiveFeedFavorite.Factory

    @Inject
    lateinit var dataSourceFactorySuggested: SnsDataSourceLiveFeedSuggested.Factory

    @Inject
    lateinit var snsTracker: SnsTracker

    override fun getLivePreviewEnabledPositions(): List<Int> = listOf(1)

    /**
     * Holds the nag card decoration while this fragment has it attached, and is null otherwise.
     * onDataLoaded reads it to decide whether to track the shown event, and
     * removeNagCardDecoration clears it.
     */
    private var nagCardDecoration: FavoriteNagHeaderItemDecoration? = null

    /**
     * Holds the system notification setting, refreshed on each onResume. The nag card observer
     * uses it to keep the card hidden while notifications are on, and the removal branch uses it
     * to decide whether to reset the card timer.
     */
    private var areAppNotificationsEnabled: Boolean = false

    /**
     * Set by a click on the card and cleared on every onResume, so only the first resume after a
     * click can open the favorites screen.
     */
    private var isNagCardClicked: Boolean = false

    override val feedType: LiveFeedTab
        get() = LiveFeedTab.FOLLOWING

    override val screenSource: String
        get() = "following"

    override fun getScreenSourceForVideoItem(videoItem: LiveFeedItem): String {
        // Suggested-user items report their own source string, and every other item uses
        // screenSource.
        return if (videoItem is SuggestedUserVideoFeedItem)
            "following_suggestions"
        else
            screenSource
    }

    override fun initializeDataSourceFactory() {
        // No data source is set until the flag emits. Each later emission replaces the factory
        // through setupAdapter.
        viewModel.suggestedUsersEnabled.observe(this) {
            setupAdapter(it)
        }
    }

    override fun listItemDecorator(): RecyclerView.ItemDecoration {
        return FavoriteSuggestionGridDecoration(
            resources.getDimension(R.dimen.sns_broadcast_feed_grid_suggestion_vertical_padding).toInt(),
            feedTheme.columnSpacing,
            feedTheme.columnSpan
        )
    }

    override fun onAttach(context: Context) {
        initTheme(R.attr.snsLiveFeedFavoriteStyle, R.style.Sns_Feed_Favorite)
        super.onAttach(context)
    }

    override fun onDataLoaded(videos: PagedList<LiveFeedItem>?) {
        super.onDataLoaded(videos)
        // The shown event is tracked only when a non-empty list loads while the card is attached,
        // and it is tracked again on each such load.
        if (videos != null && videos.size > 0 && nagCardDecoration != null) {
            viewModel.trackNagCardShownEvent()
        }
    }

    override fun onResume() {
        super.onResume()
        // The setting is re-read before the check, so a return from the system settings sees the
        // new value.
        areAppNotificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        if (isNagCardClicked && areAppNotificationsEnabled) {
            startActivity(appSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWING))
        }
        // Cleared whether or not the screen opened, so a later resume without a new click does
        // nothing.
        isNagCardClicked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Updates the adapter when a suggested user's follow state changes
        observe(viewModel.suggestionFollowChanged) {
            adapter.updateFavorite(it)
        }

        recyclerView.apply {
            (layoutManager as GridLayoutManager).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Span size depends on the item's view type
                        return when (adapter?.getItemViewType(position)) {
                            LiveFeedAdapter.VIEW_TYPE_SUGGESTION_USER -> 2
                            LiveFeedAdapter.VIEW_TYPE_SUGGESTION_HEADER, LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_EMPTY_HEADER, LiveFeedAdapter.VIEW_TYPE_LIVE_FAVORITES_HEADER -> 6
                            else -> 3
                        }
                    }
                }
            }

            val margins = this@LiveFeedFavoriteFragment.resources.getDimensionPixelSize(R.dimen.sns_broadcast_feed_grid_padding)
            // Only left and right padding are set; top and bottom stay 0.
            setPadding(margins, 0, margins, 0)
        }

        observe(
            viewModel.pushNotificationsNagCardEnabled,
            viewResumedLifecycleOwner
        ) {
            // The card is shown only when the view model enables it and the last onResume found
            // system notifications off.
            onPushNotificationsNagCardEnabled(
                it.isEnabled && !areAppNotificationsEnabled,
                it.isCloseButtonEnabled,
                it.copyVersion
            )
        }
        // True opens the notifications takeover screen, and false opens the app's system
        // notification settings.
        observe(viewModel.openNotificationsOffStateScreen) { notificationsDisabled ->
            if (notificationsDisabled) {
                FavoriteNotificationsTakeoverActivity.start(
                    requireContext(), NotificationsActionViewLocation.FAVORITES_TAB
                )
            } else {
                NotificationsUtils.openAppNotificationSettings(requireContext())
            }
        }
    }

    /**
     * Returns the first FavoriteSuggestionGridDecoration from recycler view item decorations or null if not found
     */
    private fun findFavoriteSuggestionDecoration(): FavoriteSuggestionGridDecoration? {
        // Scans the decorations in order and returns the first match, so a second instance would
        // never be found.
        for (i in 0 until recyclerView.itemDecorationCount) {
            (recyclerView.getItemDecorationAt(i) as? FavoriteSuggestionGridDecoration)?.let {
                return it
            }
        }
        return null
    }

    /**
     * Shows/hides Push notifications Nag Card (i.e., add/remove corresponding item decoration) and
     * updates suggested users top space accordingly (i.e., enable/disable top space)
     */
    private fun onPushNotificationsNagCardEnabled(
        enabled: Boolean,
        isCloseButtonEnabled: Boolean,
        copyVersion: Int
    ) {
        if (enabled) {
            // A repeated enabled value does nothing once a nag card decoration is attached, which
            // avoids stacking a second card.
            if (isNagCardAdded()) return
            val nagCardDecoration = FavoriteNagHeaderItemDecoration(
                object : FavoriteNagHeaderItemDecoration.NagCardCallback {
                    override fun getSectionHeader(position: Int): CharSequence = getString(
                        FavoriteNagHeaderItemDecoration.getSectionHeaderRes(copyVersion)
                    )
                    override fun getSectionMessage(): CharSequence = getString(
                        FavoriteNagHeaderItemDecoration.getSectionMessageRes(copyVersion)
                    )
                    override fun onDismissed() {
                        removeNagCardDecoration()
                        viewModel.onPushNotificationNagCardClosed()
                    }
                    override fun isHeader(position: Int): Boolean {
                        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                        // If the first two items don't fit in one row, only the first one is the header
                        if (gridLayoutManager.spanSizeLookup.getSpanSize(0) +
                                    (if (position > 0) gridLayoutManager.spanSizeLookup.getSpanSize(1) else 0) >
                            gridLayoutManager.spanCount
                        ) {
                            return position == 0
                        }
                        return position == 0 || position == 1
                    }
                    override fun onViewClicked() {
                        isNagCardClicked = true
                        viewModel.onNotificationsNagCardClicked(NotificationsActionViewLocation.FAVORITES_TAB)
                        trackNagCardClickEvent()
                    }
                },
                recyclerView,
                isCloseButtonEnabled
            )
            // The suggestion decoration loses its top space before the card is added, so the
            // card's space replaces it rather than adding to it.
            updateSuggestionsDecorationTopSpace(false)
            recyclerView.addItemDecoration(nagCardDecoration)
            this.nagCardDecoration = nagCardDecoration
        } else {
            // Removal does nothing when no card is held. The timer is reset only when the card
            // went away because notifications are already on.
            removeNagCardDecoration()
            if (areAppNotificationsEnabled) {
                viewModel.resetNagCardTimer()
            }
        }
    }

    /**
     * Checks the decoration type on the RecyclerView rather than the field, so any attached nag
     * card counts.
     */
    private fun isNagCardAdded(): Boolean = (0 until recyclerView.itemDecorationCount).any {
        recyclerView.getItemDecorationAt(it) is FavoriteNagHeaderItemDecoration
    }

    /**
     * Removes nag card item decoration and enables suggested users top space
     */
    private fun removeNagCardDecoration() {
        nagCardDecoration?.let {
            // The card's touch listener is removed along with the decoration, so a removed card no
            // longer takes clicks.
            it.removeOnItemTouchListener()
            recyclerView.removeItemDecoration(it)
            nagCardDecoration = null
            // The top space comes back only when a card was actually removed, because this line
            // runs inside the null check.
            updateSuggestionsDecorationTopSpace(true)
        }
    }

    private fun updateSuggestionsDecorationTopSpace(addTopSpace: Boolean) {
        findFavoriteSuggestionDecoration()?.let {
            it.addTopSpace = addTopSpace
            // Offsets are cached by RecyclerView, so they must be invalidated for the new top
            // space to take effect.
            recyclerView.invalidateItemDecorations()
        }
    }

    private fun setupAdapter(suggestedUsersEnabled: Boolean) {
        if (suggestedUsersEnabled) {
            viewModel.setDataSourceFactory(dataSourceFactorySuggested)
        } else {
            viewModel.setDataSourceFactory(dataSourceFactory)
        }
    }

    private fun trackNagCardClickEvent() {
        // Logs the move from the favorites tab to the start of the notifications flow when the
        // card is clicked.
        snsTracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current" to "notificationsFlowStart",
                "screen_view_type_current" to "card",
                "screen_view_transition_type" to "click",
                "screen_view_type_previous" to "tab",
                "screen_view_name_previous" to NotificationsActionViewLocation.FAVORITES_TAB.locationName
            )
        )
    }

    override fun createInjector(): SnsInjector<LiveFeedFavoriteFragment> =
        SnsInjector { feedComponent().inject(it) }


}
