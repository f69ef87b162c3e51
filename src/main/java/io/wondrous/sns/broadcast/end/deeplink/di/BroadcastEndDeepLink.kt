/*
 * Wires dependencies for the broadcast-end deep-link screen. Component exposes the fragment
 * injection, and the module supplies static providers that mostly derive from that fragment. View
 * models come from a ViewModelProvider scoped to the fragment. The other providers supply the
 * suggestion source factory, the streamed user's id, fixed source labels and a navigation
 * controller.
 */
package io.wondrous.sns.broadcast.end.deeplink.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.deeplink.BroadcastEndDeepLinkFragment
import io.wondrous.sns.broadcast.end.deeplink.BroadcastEndDeepLinkViewModel
import io.wondrous.sns.broadcast.end.deeplink.DeepLinkSuggestedDataSource
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.search.LiveFiltersSource
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Named

import kotlin.jvm.JvmStatic

class BroadcastEndDeepLink {

    interface Component {
        fun inject(fragment: BroadcastEndDeepLinkFragment)
    }

    object BroadcastEndViewerModule {

        @ViewModel
        @JvmStatic
        fun provideViewModel(fragment: Fragment, factory: ViewModelFactory<BroadcastEndDeepLinkViewModel>): BroadcastEndDeepLinkViewModel {
            // Because the provider is scoped to this fragment, repeated lookups return the same
            // view model while the fragment's store lives.
            return ViewModelProvider(fragment, factory).get(BroadcastEndDeepLinkViewModel::class.java)
        }

        @ViewModel
        @JvmStatic
        fun provideSuggestedViewModel(fragment: Fragment, factory: ViewModelFactory<SuggestedViewModel>): SuggestedViewModel {
            // This uses the same fragment-scoped lookup, so the suggestion list's view model
            // survives as long as the broadcast-end one.
            return ViewModelProvider(fragment, factory).get(SuggestedViewModel::class.java)
        }

        @JvmStatic
        fun provideSuggestionFactory(repository: VideoRepository, liveFiltersSource: LiveFiltersSource): CachedPaginationDataSource.Factory<String, VideoItem> {
            // A factory is bound rather than a source, so each newInstance call builds a fresh
            // DeepLinkSuggestedDataSource over the cache passed to it.
            return DeepLinkSuggestedDataSource.Factory(repository, liveFiltersSource)
        }

        @JvmStatic
        @Named("broadcast-end-user-id")
        fun provideUserId(fragment: Fragment): String = fragment.requireArguments().getString("arg_tmg_user_id")!!

        @JvmStatic
        @Named("suggested-broadcast-source")
        fun provideBroadcastSource() = "stream_share_end_stream_screen_suggestion"

        @JvmStatic
        @Named("suggested-follow-source")
        fun provideFollowSource() = "stream_share_end_stream_viewer"

        @JvmStatic
        fun provideNavigationController(fragment: Fragment, factory: NavigationController.Factory): NavigationController {
            // The controller is created for this specific fragment, so navigation runs from it.
            return factory.create(fragment)
        }
    }
}
