package io.wondrous.sns.feed2

import android.content.Context
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedFavorite
import javax.inject.Inject
import sns.core.R

/**
 * All the live favorites of the favorites marquee, whose row shows only the first few: opened from
 * the marquee's "more" cell.
 */
class FavoriteMarqueeMoreFragment : AbsLiveFeedFragment<FavoriteMarqueeMoreFragment>() {

    @Inject
    lateinit var dataSourceFactory: SnsDataSourceLiveFeedFavorite.Factory

    override val feedType = LiveFeedTab.FOLLOWING_MARQUEE

    override val screenSource = "following_marquee"

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onAttach(context: Context) {
        // The theme must be set before super.onAttach, which attaches with the feed's context.
        initTheme(R.attr.snsLiveFeedFavoriteStyle, R.style.Sns_Feed_Favorite)
        super.onAttach(context)
    }

    override fun createInjector(): SnsInjector<FavoriteMarqueeMoreFragment> =
        SnsInjector { feedComponent().inject(it) }
}
