/*
 * Supplies the theme and fragment factory for the my-details graph, replacing a null builder theme
 * with a default. The fragment factory combines every SnsFragmentFactory in the multibound set.
 * This module contributes one of them, taken from a profile edit page component. That component is
 * built from the same repositories, places component, formatters and theme, plus this package's
 * modules provider. As a result, the edit pages opened from this screen share its dependencies and
 * its choice of modules per trigger.
 */
package io.wondrous.sns.profile.edit.details

import androidx.fragment.app.FragmentFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.theme.SnsTheme
import sns.androidx.fragment.CompositeFragmentFactory
import sns.profile.edit.createDefaultTheme
import sns.androidx.fragment.SnsFragmentFactory
import sns.profile.edit.page.ProfileEditModulesProvider
import sns.profile.edit.page.ProfileEditPageComponent
import sns.profile.view.formatter.SnsProfileFormattersComponent

@Module
internal object ProfileEditMyDetailsModule {

    @Provides
    fun provides(
        @FromBuilder theme: SnsTheme?
    ): SnsTheme {
        return theme ?: createDefaultTheme()
    }

    @Provides
    fun providesFragmentFactory(
        modules: @JvmSuppressWildcards Set<SnsFragmentFactory>
    ): FragmentFactory {
        return CompositeFragmentFactory(modules)
    }

    @Provides
    @IntoSet
    fun providesModulesFactory(
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository,
        theme: SnsTheme,
        placesComponent: SnsPlacesComponent?,
        modulesProvider: ProfileEditModulesProvider,
        formattersComponent: SnsProfileFormattersComponent
    ): SnsFragmentFactory {
        return ProfileEditPageComponent.newBuilder()
            .profileRepository(profileRepository)
            .configRepository(configRepository)
            .placesComponent(placesComponent)
            .modulesProvider(modulesProvider)
            .formattersComponent(formattersComponent)
            .theme(theme)
            .create()
            .fragmentFactory()
    }
}
