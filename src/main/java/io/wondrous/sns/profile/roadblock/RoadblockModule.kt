/*
 * Dagger bindings for the roadblock component: chooses the theme and builds one fragment factory
 * from every SnsFragmentFactory in the multibound set. The contribution shown is the profile-edit
 * page component's factory, fed with the repositories, theme, places component, formatters and
 * modules provider.
 */
package io.wondrous.sns.profile.roadblock

import androidx.fragment.app.FragmentFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.profile.roadblock.theme.RoadblockProfileTheme
import io.wondrous.sns.theme.SnsTheme
import sns.androidx.fragment.CompositeFragmentFactory
import sns.androidx.fragment.SnsFragmentFactory
import sns.profile.edit.page.ProfileEditModulesProvider
import sns.profile.edit.page.ProfileEditPageComponent
import sns.profile.view.formatter.SnsProfileFormattersComponent

@Module
internal object RoadblockModule {

    @JvmStatic
    @Provides
    fun bindsTheme(@FromBuilder themeFromBuilder: SnsTheme?): SnsTheme = themeFromBuilder ?: RoadblockProfileTheme()

    @Provides
    fun providesFragmentFactory(
        modules: Set<@JvmSuppressWildcards SnsFragmentFactory>
    ): FragmentFactory = CompositeFragmentFactory(modules)

    @IntoSet
    @Provides
    fun providesModulesFactory(
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository,
        theme: SnsTheme,
        placesComponent: SnsPlacesComponent?,
        modulesProvider: ProfileEditModulesProvider,
        formattersComponent: SnsProfileFormattersComponent
    ): SnsFragmentFactory = ProfileEditPageComponent.newBuilder()
        .profileRepository(profileRepository)
        .configRepository(configRepository)
        .placesComponent(placesComponent)
        .modulesProvider(modulesProvider)
        .formattersComponent(formattersComponent)
        .theme(theme)
        .create()
        .fragmentFactory()
}
