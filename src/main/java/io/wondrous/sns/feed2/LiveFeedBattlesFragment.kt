/*
 * Shows battles as one tab of the live feed. Dependencies come from the feed component, and the
 * injected battle data source factory is handed to the shared view model. The tab supplies its own
 * theme, grid spacing and screen source. On resume it can ask the parent view model to reload the
 * tab.
 */
package io.wondrous.sns.feed2

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.usecase.SnsDataSourceLiveFeedBattle

import javax.inject.Inject

import sns.core.R

import unnamed.GridSpacingItemDecoration

class LiveFeedBattlesFragment : AbsLiveFeedFragment<LiveFeedBattlesFragment>() {

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedBattle.Factory

    override val screenSource = "battles"

    /**
     * Each attach resolves the `LiveFeedBattlesFragment` overload of `inject` on the feed
     * component.
     */
    override fun createInjector(): SnsInjector<LiveFeedBattlesFragment> =
        SnsInjector { feedComponent().inject(it) }

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override val feedType = LiveFeedTab.BATTLES

    override fun listItemDecorator(): RecyclerView.ItemDecoration {
        val columnSpacing = feedTheme.columnSpacing
        // Integer division, so a spacing of 15 gives 7 and a spacing of 16 gives 8.
        val halfSpacing = columnSpacing / 2
        return GridSpacingItemDecoration(
            columnSpacing,
            halfSpacing,
            feedTheme.columnSpan,
            false,
            false
        )
    }

    override fun onAttach(context: Context) {
        // The battles theme is applied before the base class's attach handling runs.
        initTheme(R.attr.snsLiveFeedBattlesStyle, R.style.Sns_Feed_Battles)
        super.onAttach(context)
    }

    override fun onResume() {
        // The flag is read before `super.onResume()`, so the value used is the one from before the
        // base class's resume handling.
        val resume = liveFlags.isNeedsRefreshFeed
        super.onResume()
        if (resume) {
            parentViewModel.onTabReload()
        }
    }
}
