/*
 * Runs the For You tab of the live feed by plugging a For You adapter, a view model and an
 * injected data source factory into the shared base fragment. It also maps each feed item to a
 * tracking source string. When the view is created, it sends the view model's list of user video
 * items to the parent view model. It also combines the preview config with the screen's
 * height-to-width ratio to tell the adapter how many items to hide. onAttach applies the tab theme
 * before the base attach runs, and onResume reads the refresh flag before the base resume.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedForYou
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import sns.core.R

class LiveFeedForYouFragment : AbsLiveFeedFragment<LiveFeedForYouFragment>() {

    companion object {
        private const val PREVIEW_ASPECT_RATIO_SIZE_MODE_MIN_LONG = 1.8f
    }

    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedForYou.Factory

    override val feedType = LiveFeedTab.FOR_YOU

    override val screenSource = "for_you"

    /**
     * Recomputed on every read from the current display metrics, and requireContext throws if the
     * fragment is detached. For example, 2400x1080 gives about 2.22, which is above 1.8, so the
     * result is true; 1920x1080 gives about 1.78, so the result is false.
     */
    private val isPreviewSizeModeLongSupported
        get() = requireContext().resources.displayMetrics.run {
            heightPixels.toFloat() / widthPixels.toFloat() > PREVIEW_ASPECT_RATIO_SIZE_MODE_MIN_LONG
        }

    override fun createAdapter(
        layoutInflaterForCardItems: LayoutInflater,
        viewHolderFactory: LiveFeedViewHolder.Factory
    ): LiveFeedAdapter = LiveFeedForYouAdapter(layoutInflaterForCardItems, viewHolderFactory)

    override fun createInjector(): SnsInjector<LiveFeedForYouFragment> =
        SnsInjector { feedComponent().inject(it) }

    override fun createViewModel(): LiveFeedViewModel {
        return ViewModelProvider(this, viewModelFactory).get(LiveFeedForYouViewModel::class.java)
    }

    /**
     * User video items get a source built from their recommendation and following flags; every
     * other item type reports the plain tab source.
     */
    override fun getScreenSourceForVideoItem(videoItem: LiveFeedItem): String = when (videoItem) {
            is UserVideoFeedItem -> {
                val (_, metadata) = videoItem
                metadata.run { getBroadcastSource(isRecommendation, isFollowing.isTrue()) }
            }
            else -> "for_you"
        }

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onAttach(context: Context) {
        initTheme(
            attrResId = R.attr.snsLiveFeedForYouStyle,
            defStyleId = R.style.Sns_Feed_ForYou
        )
        super.onAttach(context)
    }

    override fun onResume() {
        // The flag is captured before super.onResume runs, so the reload decision uses its value
        // from before the base class's resume handling.
        val shouldRefreshFeed = liveFlags.isNeedsRefreshFeed
        super.onResume()
        if (shouldRefreshFeed) {
            parentViewModel.onTabReload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.list.observe(viewLifecycleOwner) {
            // A null list is passed on as null, and items other than UserVideoFeedItem are dropped
            // from the data sent to the parent.
            parentViewModel.updateForYouData(it?.filterIsInstance<UserVideoFeedItem>())
        }
        (viewModel as LiveFeedForYouViewModel).previewAvailable.observe(viewLifecycleOwner) { (previewAvailable, previewOnSmallScreen) ->
            // the preview fits when it is enabled for small screens or the screen is long enough
            val previewFits = previewOnSmallScreen || isPreviewSizeModeLongSupported
            // One item is hidden only when the preview is enabled and fits. For example, (true,
            // false) on a 1920x1080 screen gives false, so the hidden count is 0.
            val hide = previewAvailable && previewFits
            (adapter as LiveFeedForYouAdapter).hiddenItemCount =
               if (hide) 1 else 0
        }
    }

    /**
     * The recommendation flag chooses between recommended and fallback, and the favorite flag adds
     * a suffix. For example, (false, true) gives "for_you_fallback_favorite".
     */
    private fun getBroadcastSource(isRecommendation: Boolean, isFavorite: Boolean): String =
        when {
            isRecommendation && isFavorite -> "for_you_recommended_favorite"
            isRecommendation && !isFavorite -> "for_you_recommended"
            !isRecommendation && isFavorite -> "for_you_fallback_favorite"
            else -> "for_you_fallback"
        }

}
