/*
 * Builds the FragmentFactory for the profile-edit details screen. Each @IntoSet method adds one
 * SnsFragmentFactory to a Dagger set, and providesFragmentFactory wraps that whole set. The single
 * contribution here comes from a ProfileEditPageComponent built from the injected repositories,
 * modules provider, formatters and theme.
 */
package io.wondrous.sns.profile.edit.details

import androidx.fragment.app.FragmentFactory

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

// Module bindings are declared in ModuleBinds.
@dagger.Module
object Module {

    @Provides
    fun providesFragmentFactory(modules: Set<@JvmSuppressWildcards SnsFragmentFactory>): FragmentFactory {
        return CompositeFragmentFactory(modules)
    }

    /**
     * placesComponent may be null and goes to the builder as is. Only the built component's
     * fragment factory is added to the set.
     */
    @IntoSet
    @Provides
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

    @Provides
    fun provides(@FromBuilder theme: SnsTheme?): SnsTheme {
        return theme ?: createDefaultTheme()
    }
}
