package io.wondrous.sns.feed2

import android.content.Context
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedSpotlight
import javax.inject.Inject
import sns.core.R

/**
 * Spotlight tab of the live feed: the broadcasts in the spotlight, for the current search filters.
 */
class LiveFeedSpotlightFragment : AbsLiveFeedFragment<LiveFeedSpotlightFragment>() {

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedSpotlight.Factory

    override val feedType = LiveFeedTab.SPOTLIGHT

    override val screenSource = "spotlight"

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onAttach(context: Context) {
        // The theme must be set before super.onAttach, which attaches with the feed's context.
        initTheme(R.attr.snsLiveFeedSpotlightStyle, R.style.Sns_Feed_Spotlight)
        super.onAttach(context)
    }

    override fun createInjector(): SnsInjector<LiveFeedSpotlightFragment> =
        SnsInjector { feedComponent().inject(it) }
}
