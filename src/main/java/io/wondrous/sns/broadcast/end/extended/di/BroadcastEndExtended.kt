/*
 * Provides the dependencies of the extended broadcast end screen. These are a navigation
 * controller built for the fragment, tracking source strings, the user id from the arguments, view
 * models for the screen and its suggestions, and a suggestion data source factory. The view models
 * come from the fragment's ViewModelProvider, so they persist for as long as the fragment lives.
 */
package io.wondrous.sns.broadcast.end.extended.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedFragment
import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedViewModel
import io.wondrous.sns.broadcast.end.extended.StreamerSuggestionsDataSource
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import kotlin.jvm.JvmStatic

class BroadcastEndExtended {

    interface Component {
        fun inject(fragment: BroadcastEndExtendedFragment)
    }

    @Module
    object BroadcastEndViewerModule {
        /**
         * The factory creates a controller bound to this specific fragment; without a scope
         * annotation, each injection request builds a new one.
         */
        @JvmStatic
        @Provides
        fun provideNavigationController(
            fragment: Fragment,
            factory: NavigationController.Factory
        ): NavigationController =
            factory.create(fragment)

        /**
         * These source strings use the same names as in the viewer end screen module but different
         * values, so whichever module a component installs decides what is injected under these
         * names.
         */
        @JvmStatic
        @Provides
        @Named("suggested-broadcast-source")
        fun provideBroadcastSource(): String = "stream_share_end_stream_screen_suggestion"

        @JvmStatic
        @Provides
        @Named("suggested-follow-source")
        fun provideFollowSource(): String = "stream_share_end_stream_viewer"

        /**
         * The user id argument is required; if it is missing, the non-null assertion throws during
         * injection.
         */
        @JvmStatic
        @Provides
        @Named("broadcast-end-user-id")
        fun provideUserId(fragment: Fragment): String = fragment.requireArguments().getString("arg_tmg_user_id")!!

        @JvmStatic
        @Provides
        @ViewModel
        fun provideViewModel(fragment: Fragment, factory: ViewModelFactory<BroadcastEndExtendedViewModel>): BroadcastEndExtendedViewModel =
            ViewModelProvider(fragment, factory).get(BroadcastEndExtendedViewModel::class.java)

        @JvmStatic
        @Provides
        @ViewModel
        fun provideSuggestedViewModel(fragment: Fragment, factory: ViewModelFactory<SuggestedViewModel>): SuggestedViewModel =
            ViewModelProvider(fragment, factory).get(SuggestedViewModel::class.java)

        /**
         * Binds the generic String-keyed VideoItem pagination factory to the streamer suggestions
         * implementation, which is backed by the video and search repositories.
         */
        @JvmStatic
        @Provides
        fun provideSuggestionFactory(
            repository: VideoRepository,
            searchRepository: SearchRepository
        ): CachedPaginationDataSource.Factory<String, VideoItem> =
            StreamerSuggestionsDataSource.Factory(repository, searchRepository)
    }
}
