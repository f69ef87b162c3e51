/*
 * Supplies dependencies for the end-of-broadcast viewer screen. These are view models scoped to
 * the fragment, the suggestions data-source factory, values read from the fragment's arguments and
 * two named source labels. Both view models are built by the injected ViewModelFactory through
 * ViewModelProvider.
 */
package io.wondrous.sns.broadcast.end.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.viewer.datasource.SuggestionsDataSource
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.VideoItem

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

object BroadcastEndViewerModule {

    @ViewModel
    @JvmStatic
    fun provideSuggestedViewModel(fragment: Fragment, factory: ViewModelFactory): SuggestedViewModel =
        ViewModelProvider(fragment, factory).get(SuggestedViewModel::class.java)

    /**
     * Binds the generic paging factory type to SuggestionsDataSource.Factory, which also takes the
     * config repository.
     */
    @JvmStatic
    fun provideSuggestionFactory(
        repository: VideoRepository,
        searchRepository: SearchRepository,
        configRepository: ConfigRepository
    ): CachedPaginationDataSource.Factory<String, VideoItem> =
        SuggestionsDataSource.Factory(repository, searchRepository, configRepository)


    @ViewModel
    @JvmStatic
    fun providesBroadcastEndViewerViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastEndViewerViewModel {
        return ViewModelProvider(fragment, factory).get(BroadcastEndViewerViewModel::class.java)
    }

    @Named("bev-broadcast-id")
    @JvmStatic
    fun providesBroadcastId(fragment: Fragment): String {
        // requireArguments throws if the fragment has no arguments, and !! throws if
        // "arg_broadcast_id" is missing or null.
        return fragment.requireArguments().getString("arg_broadcast_id")!!
    }

    @Named("bev-broadcast-isFollowing")
    @JvmStatic
    fun providesIsFollowing(fragment: Fragment): Boolean {
        // A missing key yields false, so a fragment opened without this argument is treated as not
        // following.
        return fragment.requireArguments().getBoolean("arg_broadcast_is_following")
    }

    @Named("suggested-broadcast-source")
    @JvmStatic
    fun provideBroadcastSource(): String {
        return "end_stream_screen_suggestion"
    }

    /**
     * Returns the same string as the broadcast source, so broadcast and follow events carry one
     * shared label.
     */
    @Named("suggested-follow-source")
    @JvmStatic
    fun provideFollowSource(): String {
        return "end_stream_screen_suggestion"
    }
}
