/*
 * Provides the dependencies of the viewer's broadcast end screen. These are tracking source
 * strings, view models for the screen and its suggestions, a suggestion data source factory, and
 * the broadcast id and following flag read from the fragment's arguments. Both view models are
 * scoped to the fragment through its ViewModelProvider.
 */
package io.wondrous.sns.broadcast.end.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.viewer.datasource.SuggestionsDataSource
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem
import javax.inject.Named
import kotlin.jvm.JvmStatic

interface BroadcastEndViewer {
    interface Component {
        fun inject(fragment: BroadcastEndViewerFragment)
    }

    @Module
    object BroadcastEndViewerModule {
        /**
         * Here the broadcast source and the follow source resolve to the same string, unlike in
         * the extended end screen module.
         */
        @JvmStatic
        @Provides
        @Named("suggested-broadcast-source")
        fun provideBroadcastSource(): String = "end_stream_screen_suggestion"

        @JvmStatic
        @Provides
        @Named("suggested-follow-source")
        fun provideFollowSource(): String = "end_stream_screen_suggestion"

        @ViewModel
        @JvmStatic
        @Provides
        fun providesBroadcastEndViewerViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<BroadcastEndViewerViewModel>
        ): BroadcastEndViewerViewModel =
            ViewModelProvider(fragment, factory).get(BroadcastEndViewerViewModel::class.java)

        @ViewModel
        @JvmStatic
        @Provides
        fun provideSuggestedViewModel(fragment: Fragment, factory: ViewModelFactory<SuggestedViewModel>): SuggestedViewModel =
            ViewModelProvider(fragment, factory).get(SuggestedViewModel::class.java)

        /**
         * Unlike the extended screen's factory, this suggestions factory also receives the config
         * repository.
         */
        @JvmStatic
        @Provides
        fun provideSuggestionFactory(
            repository: VideoRepository,
            searchRepository: SearchRepository,
            configRepository: ConfigRepository
        ): CachedPaginationDataSource.Factory<String, VideoItem> =
            SuggestionsDataSource.Factory(repository, searchRepository, configRepository)

        /**
         * The broadcast id argument is required; a missing value makes the non-null assertion
         * throw during injection.
         */
        @JvmStatic
        @Provides
        @Named("bev-broadcast-id")
        fun providesBroadcastId(fragment: Fragment): String =
            fragment.requireArguments().getString("arg_broadcast_id")!!

        /**
         * getBoolean yields false when the argument is absent, so an omitted flag is treated as
         * not following.
         */
        @JvmStatic
        @Provides
        @Named("bev-broadcast-isFollowing")
        fun providesIsFollowing(fragment: Fragment): Boolean =
            fragment.requireArguments().getBoolean("arg_broadcast_is_following")
    }
}
