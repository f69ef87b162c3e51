/*
 * Dagger module for the Discover category screen. It reads the screen arguments from the
 * fragment's parcelable extras. It builds the data source factory from those arguments together
 * with the video and search repositories and the location provider.
 */
package io.wondrous.sns.feed2.discover

import androidx.fragment.app.Fragment
import com.meetme.util.android.os.getParcelableDataExtra
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedDiscoverCategory
import kotlin.jvm.JvmStatic
import unnamed.LocationProvider

@Module
internal object DiscoverCategoryModule {

    @JvmStatic
    @Provides
    fun providesArgs(fragment: Fragment): DiscoverCategoryArgs =
        fragment.requireArguments().getParcelableDataExtra<DiscoverCategoryArgs>()

    @Provides
    @JvmStatic
    fun providesDataSource(
        videoRepo: VideoRepository,
        args: DiscoverCategoryArgs,
        location: LocationProvider,
        searchRepository: SearchRepository
    ): SnsDataSourceLiveFeedDiscoverCategory.Factory {
        // The args fullscreenCardType is the same card type the fragment uses for its adapter,
        // layout manager and spacing.
        return SnsDataSourceLiveFeedDiscoverCategory.Factory(
            videoRepo,
            args.source,
            location,
            searchRepository,
            args.fullscreenCardType
        )
    }
}
