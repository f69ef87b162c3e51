/*
 * Dagger bindings for the bouncers screen: the data source factory, the fragment-scoped view
 * model, the screen theme and the localized search hint.
 */
package io.wondrous.sns.bouncers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ViewModelFactory

@Module
internal object BouncersModule {

    @JvmStatic
    @Provides
    fun provideBouncersFactory(
        profileRepository: ProfileRepository,
        bouncerRepository: BouncerRepository
    ): BouncersDataSource.Factory {
        return BouncersDataSource.Factory(profileRepository, bouncerRepository)
    }

    @Provides
    @JvmStatic
    @ViewModel
    fun provideViewModel(fragment: Fragment, factory: ViewModelFactory): BouncersViewModel {
        // ViewModelProvider keyed to the fragment returns the same BouncersViewModel for that
        // fragment across configuration changes, built through the shared factory.
        return ViewModelProvider(fragment, factory).get(BouncersViewModel::class.java)
    }

    @Provides
    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        // Uses the same attribute and style pair that BouncersFragment applies in onCreateView, so
        // both resolve the same theme.
        return SnsFeatureTheme(
            sns.core.R.attr.snsBouncersTheme,
            sns.core.R.style.Sns_MultiStateView_Bouncers
        )
    }

    @Provides
    @Named("search_hint")
    fun provideSearchHintResource(fragment: Fragment): String {
        // Resolves the string through the fragment, so it needs a fragment that is attached to a
        // context when this is provided.
        return fragment.getString(R.string.sns_bouncers_users_search_hint)
    }
}
