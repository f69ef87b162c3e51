/*
 * Dagger module that builds the viewer broadcast-end screen's dependencies from its hosting
 * fragment. It provides a navigation controller, the streamer user id read from the fragment
 * arguments, fixed source labels for suggestions and follows, view models scoped to the fragment,
 * and the data source factory for streamer suggestions.
 */
package io.wondrous.sns.broadcast.end.extended

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

@Module
object BroadcastEndViewerModule {

    private const val ARG_TMG_USER_ID = "arg_tmg_user_id"

    @JvmStatic
    @Provides
    fun provideNavigationController(
        fragment: Fragment,
        factory: NavigationController.Factory
    ): NavigationController = factory.create(fragment)

    @JvmStatic
    @Provides
    @Named("broadcast-end-user-id")
    fun provideUserId(fragment: Fragment): String = fragment.requireArguments().getString(ARG_TMG_USER_ID)!!

    @JvmStatic
    @Provides
    @Named("suggested-broadcast-source")
    fun provideBroadcastSource(): String = "stream_share_end_stream_screen_suggestion"

    @JvmStatic
    @Provides
    @Named("suggested-follow-source")
    fun provideFollowSource(): String = "stream_share_end_stream_viewer"

    @JvmStatic
    @Provides
    @ViewModel
    fun provideViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastEndExtendedViewModel {
        // A provider keyed to the fragment returns the instance that fragment already holds, if
        // there is one, rather than creating a new one.
        return ViewModelProvider(fragment, factory).get(BroadcastEndExtendedViewModel::class.java)
    }

    @JvmStatic
    @Provides
    @ViewModel
    fun provideSuggestedViewModel(fragment: Fragment, factory: ViewModelFactory): SuggestedViewModel {
        return ViewModelProvider(fragment, factory).get(SuggestedViewModel::class.java)
    }

    @JvmStatic
    @Provides
    fun provideSuggestionFactory(
        repository: VideoRepository,
        searchRepository: SearchRepository
    ): CachedPaginationDataSource.Factory<String, VideoItem> {
        return StreamerSuggestionsDataSource.Factory(repository, searchRepository)
    }
}
