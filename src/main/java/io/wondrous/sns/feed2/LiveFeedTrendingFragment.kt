/*
 * Shows the trending tab of the live feed on top of AbsLiveFeedFragment. It injects a trending
 * data source factory and hands it to the view model when the base class calls
 * initializeDataSourceFactory. On resume it asks the parent view model to reload the tab if the
 * refresh flag was set. In a grid, discover marquee items fill a whole row.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedTrending
import javax.inject.Inject
import sns.core.R

class LiveFeedTrendingFragment: AbsLiveFeedFragment<LiveFeedTrendingFragment>() {

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedTrending.Factory

    override val feedType: LiveFeedTab = LiveFeedTab.TRENDING
    override val screenSource: String
        get() = "trending"

    override fun onAttach(context: Context) {
        // The theme is set before super.onAttach so it is in place when the base attach logic
        // runs.
        initTheme(R.attr.snsLiveFeedTrendingStyle, R.style.Sns_Feed_Trending)
        super.onAttach(context)
    }

    override fun onResume() {
        // The flag is read before super.onResume so the decision uses its value on entry.
        val shouldRefresh = liveFlags.isNeedsRefreshFeed
        super.onResume()
        if (shouldRefresh) {
            parentViewModel.onTabReload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // With columnSpan 3, a marquee item takes all 3 cells of its row, while other items
            // take 1 each, so three of them share a row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no adapter yet, every position counts as one cell.
                    val adapter = recyclerView.adapter ?: return 1
                    // items of view type 6 take up the whole row
                    return if (adapter.getItemViewType(position) == LiveFeedAdapter.VIEW_TYPE_LIVE_DISCOVER_MARQUEE) {
                        feedTheme.columnSpan
                    } else {
                        1
                    }
                }
            }
        }
    }

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun listItemDecorator(): RecyclerView.ItemDecoration =
        DiscoverMarqueeItemDecoration(
            resources.getDimensionPixelSize(R.dimen.sns_discover_category_feed_internal_margin),
            feedTheme.columnSpacing,
            feedTheme.columnSpan
        )

    override fun createInjector(): SnsInjector<LiveFeedTrendingFragment> =
        SnsInjector { feedComponent().inject(it) }
}
