/*
 * Provides the dependencies of a fragment that shows spotlight details. The view model comes from
 * a ViewModelProvider scoped to that fragment, so it outlives configuration changes along with the
 * fragment. The user id read from the fragment's arguments passes through the "userId" qualifier
 * into the data source factory, together with the repository.
 */
package io.wondrous.sns.spotlights

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.SpotlightsRepository
import io.wondrous.sns.data.model.spotlight.SpotlightsDetailsDataSource
import javax.inject.Named
import unnamed.ViewModelFactory

internal object SpotlightModule {

    @ViewModel
    @JvmStatic
    fun providesSpotlightsDetailsViewModel(fragment: Fragment, factory: ViewModelFactory): SpotlightDetailsViewModel {
        return ViewModelProvider(fragment, factory).get(SpotlightDetailsViewModel::class.java)
    }

    @Named("userId")
    @JvmStatic
    fun provideUserId(fragment: Fragment): String {
        // Throws if the fragment has no arguments, or if "arg_user_id" is absent or null because
        // of the non-null assertion.
        return fragment.requireArguments().getString("arg_user_id")!!
    }

    @JvmStatic
    fun provideSpotlightsDataSourceFactory(@Named("userId") userId: String, spotlightsRepository: SpotlightsRepository): SpotlightsDetailsDataSource.Factory {
        return SpotlightsDetailsDataSource.Factory(spotlightsRepository, userId)
    }
}
