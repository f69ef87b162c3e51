/*
 * Dagger module for spotlight details. It reads the user id from the fragment's arguments and
 * combines it with SpotlightsRepository to build the data source factory. The details view model
 * is kept in the fragment's ViewModelStore.
 */
package io.wondrous.sns.spotlights

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.data.SpotlightsRepository
import io.wondrous.sns.data.model.spotlight.SpotlightsDetailsDataSource
import javax.inject.Named
import kotlin.jvm.JvmStatic

@dagger.Module
internal object Module {

    @ViewModel
    @Provides
    @JvmStatic
    fun providesSpotlightsDetailsViewModel(
        fragment: Fragment,
        factory: ViewModelFactory<SpotlightDetailsViewModel>
    ): SpotlightDetailsViewModel {
        return ViewModelProvider(fragment, factory)
            .get(SpotlightDetailsViewModel::class.java)
    }

    @Provides
    @Named("userId")
    @JvmStatic
    fun provideUserId(fragment: Fragment): String {
        // Throws during injection if the fragment has no arguments or no user id under this key.
        return fragment.requireArguments().getString("arg_user_id")!!
    }

    /**
     * Consumes the named userId from provideUserId, so the data source factory is fixed to the
     * user this fragment was opened for.
     */
    @Provides
    @JvmStatic
    fun provideSpotlightsDataSourceFactory(
        @Named("userId") userId: String,
        spotlightsRepository: SpotlightsRepository
    ) = SpotlightsDetailsDataSource.Factory(spotlightsRepository, userId)
}
