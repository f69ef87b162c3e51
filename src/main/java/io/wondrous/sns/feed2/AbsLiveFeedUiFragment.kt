/*
 * Base fragment for one live feed tab: it inflates a themed grid list with pull-to-refresh, an
 * empty view and an error view, and links them to two shared view models. Subclasses supply
 * feedType, isCurrentUser and requestDataRefresh, and initTheme must have run before attach,
 * because onAttach reads feedTheme. The tabs view model sends tab reselections and scroll-to-top
 * events and gets back error visibility and reselection completion. The list's rendering follows a
 * skippable-start lifecycle built for each view, so its start state can be held back while
 * offscreen prefetch is disabled.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meetme.util.android.ui.EmptyView
import com.meetme.util.android.ui.SnsTabEmptyStateView
import com.meetme.util.androidx.fragment.createSharedViewModelLazy
import com.meetme.util.androidx.fragment.sharedViewModelStoreOwner
import io.wondrous.sns.EmptyScreenVariant
import io.wondrous.sns.LiveFlags
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.ui.decorations.DrawDecorationStrategyFactory
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R
import unnamed.isAtPosition

abstract class AbsLiveFeedUiFragment<T : AbsLiveFeedUiFragment<T>> : SnsDaggerFragment<T>() {

    @Inject
    protected lateinit var miniProfileManager: MiniProfileViewManager
    @Inject
    protected lateinit var streamerProfileManager: StreamerProfileViewManager
    @Inject
    protected lateinit var liveFlags: LiveFlags
    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    protected lateinit var navFactory: NavigationController.Factory
    @Inject
    protected lateinit var appSpecifics: SnsAppSpecifics

    @LayoutRes
    protected open val screenLayout = R.layout.sns_fragment_live_feed

    /**
     * Compared with each reselected tab, so only the fragment whose type matches reacts to a
     * reselection.
     */
    protected abstract val feedType: LiveFeedTab

    protected abstract fun isCurrentUser(userId: String): Boolean

    /**
     * Assigned in onCreate from navFactory, so profile navigation must not run before then.
     */
    protected lateinit var navigator: NavigationController

    /**
     * Created lazily on first read, in the store of the owner found by sharedViewModelStoreOwner,
     * so sibling fragments share one instance; viewModelFactory must already be injected at that
     * point.
     */
    protected val navViewModel: LiveFeedNavigationViewModel by createSharedViewModelLazy(
        LiveFeedNavigationViewModel::class,
        { sharedViewModelStoreOwner(LiveFeedNavigationViewModel::class.java).viewModelStore },
        { viewModelFactory }
    )

    /**
     * Shared the same way as navViewModel, and used in both directions: it emits reselections,
     * scroll-to-top and prefetch flags, and it receives error visibility and reselection
     * completion.
     */
    protected val parentViewModel: LiveFeedTabsViewModel by createSharedViewModelLazy(
        LiveFeedTabsViewModel::class,
        { sharedViewModelStoreOwner(LiveFeedTabsViewModel::class.java).viewModelStore },
        { viewModelFactory }
    )

    protected val TAG: String = javaClass.simpleName

    /**
     * These views are set in onViewCreated, except feedTheme, which initTheme sets; reading one
     * earlier throws an uninitialized-property error.
     */
    protected lateinit var feedTheme: LiveFeedThemeHelper
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var emptyView: SnsTabEmptyStateView
    protected lateinit var errorView: EmptyView

    /**
     * Ties the fragment's views (list, etc) to a custom lifecycle whose start state can be skipped
     * while the feed is off-screen, to avoid rendering on start.
     */
    private var feedViewLifecycle: SkippableStartStateLifecycle? = null

    /**
     * Lifecycle owner backed by [feedViewLifecycle] of the current view, made on each read.
     */
    protected val feedViewLifecycleOwner: LifecycleOwner
        get() = object : LifecycleOwner {
            /**
             * Throws if read before onCreateView or after onDestroyView, since
             * feedViewLifecycle is null then.
             */
            override val lifecycle: Lifecycle = feedViewLifecycle!!
        }

    // a single Runnable instance so that removeCallbacks can cancel a pending post
    private val snapRecyclerScroll = Runnable {
        // The smooth scroll is stopped first so that it can't carry on after the jump to the top.
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }

    /**
     * Override if any additional setup is required on a data factory
     */
    protected open fun initializeDataSourceFactory() {
        // Nothing to do here by default
    }

    /**
     * Hook run after a swipe refresh has asked for data and stopped any scroll.
     */
    protected open fun onRefreshLayoutRefreshed() {
        // Nothing to do here by default
    }

    /**
     * Override if you want additional handling for an empty button click
     *
     * @param emptyScreenType one of the enumerated [LiveFeedEmptyType]s
     */
    protected open fun onEmptyButtonClick(emptyScreenType: LiveFeedEmptyType) {
        // Nothing to do here by default
    }

    /**
     * Starts a smooth scroll and then schedules a hard snap as a fallback. With the default 1500
     * ms delay, a long smooth scroll that has not reached the top after 1.5 s is stopped and
     * jumped to position 0. Removing the old post first keeps at most one snap pending.
     */
    protected fun scrollToPosition(position: Int = 0, delay: Long = 1500) {
        recyclerView.smoothScrollToPosition(position)
        recyclerView.run {
            removeCallbacks(snapRecyclerScroll)
            postDelayed(snapRecyclerScroll, delay)
        }
    }

    protected fun initTheme(attrResId: Int, defStyleId: Int) {
        // Must run before onAttach, which passes feedTheme.contextForFeedView to the superclass.
        feedTheme = LiveFeedThemeHelper(context, attrResId, defStyleId)
    }

    /**
     * Grid spacing uses the theme's column count and flush settings, so it matches the span in
     * listLayoutManager.
     */
    protected open fun listItemDecorator(): RecyclerView.ItemDecoration =
            LiveGridDecoration(
                feedTheme.columnSpacing,
                feedTheme.columnSpan,
                feedTheme.isColumnSpacingFlushToTop,
                feedTheme.isColumnSpacingFlushToSides
            )

    protected open fun listOverlayItemDecorator(): RecyclerView.ItemDecoration =
            LiveFeedItemDecoration(DrawDecorationStrategyFactory(feedTheme.contextForCardItems))

    /**
     * The span count is feedTheme.columnSpan, and the card-item context themes the items it lays
     * out.
     */
    protected open fun listLayoutManager(): RecyclerView.LayoutManager =
            GridLayoutManager(feedTheme.contextForCardItems, feedTheme.columnSpan)

    /**
     * Called for a swipe refresh, the no-connection error button, and a reselection while the list
     * is already at the top.
     */
    protected abstract fun requestDataRefresh()

    private fun onTabReselected() {
        // Away from the top, a one-shot listener waits for the scroll up to settle. It then cancels
        // the pending snap, removes itself and reports completion. At the top, the list is
        // refreshed and completion is reported at once, so completion is reported in both.
        if (!recyclerView.isAtPosition(0)) {
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeCallbacks(snapRecyclerScroll)
                        recyclerView.removeOnScrollListener(this)
                        parentViewModel.notifyTabReselectedComplete()
                    }
                }
            }
            // The listener is added before the scroll begins, so it sees the state changes that
            // this scroll causes.
            recyclerView.addOnScrollListener(scrollListener)
            scrollToTop()
        } else {
            requestDataRefresh()
            parentViewModel.notifyTabReselectedComplete()
        }
    }

    protected fun navigateToUserProfile(userDetails: SnsUserDetails) {
        // isCurrentUser gets the user's tmgUserId, and the fixed label passed last names the
        // source as streamer search.
        navigator.navigateToStreamerProfile(
            streamerProfileManager,
            this,
            userDetails,
            isCurrentUser(userDetails.tmgUserId),
            "Streamer Search")
    }

    /**
     * The default is a smooth scroll to position 0 with the 1.5 s snap as a fallback.
     */
    protected open fun scrollToTop() {
        scrollToPosition()
    }

    /**
     * Overrides must call super, since this is where the texts and the button handler of the empty
     * view are set.
     */
    @CallSuper
    protected open fun setEmptyScreenType(emptyScreenType: LiveFeedEmptyType) {
        emptyView.apply {
            setButtonText(emptyScreenType.buttonStringId)
            setMessage(emptyScreenType.messageStringId)
            setTitle(emptyScreenType.titleStringId)
            setButtonClickListener { onEmptyButtonClick(emptyScreenType) }
        }
    }

    /**
     * Override if you want to handle a specific error screen case
     *
     * @param [errorScreenVariant] the corresponding error variant
     */
    protected open fun onErrorVariant(errorScreenVariant: EmptyScreenVariant?) {
        // A null variant leaves the error view just as it was.
        errorScreenVariant ?: return
        // The button is shown for every variant; the nearby-profile roadblock branch sets no click
        // listener, so that button keeps whatever listener was set before.
        errorView.setButtonVisibility(View.VISIBLE)
        // Only the upgrade-app branch fills this in, and setStyle then receives it with the style.
        var appName: String? = null
        // A when used as a value must cover every enum constant, so each variant maps to a style
        // attribute.
        val attrs = when (errorScreenVariant) {
            EmptyScreenVariant.MAINTENANCE -> {
                errorView.setButtonClickListener { navViewModel.triggerLiveUnavailableFallback() }
                R.attr.snsFeedErrorMaintenanceStyle
            }
            EmptyScreenVariant.NO_CONNECTION -> {
                errorView.setButtonClickListener { requestDataRefresh() }
                R.attr.snsFeedErrorNoConnectionStyle
            }
            EmptyScreenVariant.SUSPENDED -> {
                errorView.setButtonClickListener { navViewModel.triggerLiveUnavailableFallback() }
                R.attr.snsFeedErrorBannedUserStyle
            }
            EmptyScreenVariant.UPGRADE_APP -> {
                errorView.setButtonClickListener { navViewModel.triggerOpenAppStore() }
                appName = appSpecifics.getAppDefinition().appName
                R.attr.snsFeedErrorUpgradeAppStyle
            }
            EmptyScreenVariant.NEARBY_PROFILE_ROADBLOCK -> {
                R.attr.snsFeedErrorNearbyProfileRoadblockStyle
            }
        }
        // A zero attribute id is skipped so that setStyle is never called with it.
        if (attrs != 0) {
            errorView.setStyle(attrs, appName)
        }
    }

    /**
     * Called when the error screen visibility changes; passes the new visibility on to the parent
     * view model.
     */
    protected open fun onErrorVisibilityChanged(isVisible: Boolean) {
        parentViewModel.setErrorVisible(isVisible)
    }

    override fun onAttach(context: Context) {
        // The themed context replaces the one given, so the fragment's context carries the feed
        // theme from here on.
        super.onAttach(feedTheme.contextForFeedView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = navFactory.create(this)
        // Observed with the fragment as owner, not the view, so the subscription lasts across view
        // recreation; the recyclerView it touches is the current view's.
        parentViewModel.reselectedTab.observe(this) { tab ->
            if (tab == feedType) {
                onTabReselected()
            }
        }
        observe(parentViewModel.scrollToTopObservable, this) {
            // Unlike a reselection, this jumps straight to the top with no smooth scroll and no
            // refresh.
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new lifecycle is made for each view from viewLifecycleOwner, so feedViewLifecycleOwner
        // works from here until onDestroyView clears it.
        feedViewLifecycle = SkippableStartStateLifecycle(viewLifecycleOwner, true)
        // The themed inflater applies the feed theme; attachToRoot is false because the fragment
        // manager adds the returned view itself.
        return feedTheme.inflaterForFeedView.inflate(screenLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(android.R.id.list)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        emptyView = view.findViewById(R.id.emptyView)
        errorView = view.findViewById(R.id.errorView)
        recyclerView.apply{
            // The layout manager is set before the decorations; the grid decoration is added
            // before the overlay one, which keeps their drawing order.
            layoutManager = listLayoutManager()
            addItemDecoration(listItemDecorator())
            addItemDecoration(listOverlayItemDecorator())
        }
        with(refreshLayout) {
            // The spinner shows at once, and nothing here clears it.
            isRefreshing = true
            setOnRefreshListener {
                requestDataRefresh()
                recyclerView.stopScroll()
                onRefreshLayoutRefreshed()
            }
        }

        // Prefetch enabled means the start state is not skipped, so offscreen lists render;
        // disabled sets skipping on, which holds back the start state while off-screen.
        parentViewModel.isOffscreenPrefetchEnabled.observe(viewLifecycleOwner) { isEnabled ->
            setSkipStartLifecycle(!isEnabled)
        }
    }

    protected fun setSkipStartLifecycle(isSkipStart: Boolean) {
        // The safe call makes this do nothing when no view exists, such as after onDestroyView.
        feedViewLifecycle?.isStartStateSkipped = isSkipStart
    }

    override fun onPause() {
        // make sure we aren't in the middle of scrolling to the top on pause
        recyclerView.removeCallbacks(snapRecyclerScroll)
        super.onPause()
    }

    override fun onDestroyView() {
        // Cleared before super, so any later read of feedViewLifecycleOwner throws and no
        // lifecycle outlives its view.
        feedViewLifecycle = null
        super.onDestroyView()
    }

}
