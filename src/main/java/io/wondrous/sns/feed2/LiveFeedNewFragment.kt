package io.wondrous.sns.feed2

import android.content.Context
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedFresh
import javax.inject.Inject
import sns.core.R

/**
 * Newest tab of the live feed: the broadcasts that started most recently.
 */
class LiveFeedNewFragment : AbsLiveFeedFragment<LiveFeedNewFragment>() {

    @Inject
    lateinit var dataSourceFactory: SnsDataSourceLiveFeedFresh.Factory

    override val feedType = LiveFeedTab.NEWEST

    override val screenSource = "newest"

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onAttach(context: Context) {
        // The theme must be set before super.onAttach, which attaches with the feed's context.
        initTheme(R.attr.snsLiveFeedNewStyle, R.style.Sns_Feed_New)
        super.onAttach(context)
    }

    override fun createInjector(): SnsInjector<LiveFeedNewFragment> =
        SnsInjector { feedComponent().inject(it) }
}
