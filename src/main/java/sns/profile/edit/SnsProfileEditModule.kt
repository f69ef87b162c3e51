/*
 * Dagger wiring for profile editing. Every SnsFragmentFactory contributed to the multibound set,
 * including the one from the edit page component, is merged into one composite FragmentFactory and
 * one composite SnsFragmentFactory. It also supplies the module adapter, combining the default
 * with any builder-supplied adapters. The builder's repository is wrapped in a cached one, and the
 * builder's theme is used if given, otherwise a default theme.
 */
package sns.profile.edit

import androidx.fragment.app.FragmentFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import sns.androidx.fragment.CompositeFragmentFactory
import sns.androidx.fragment.SnsFragmentCompositeFactory
import sns.androidx.fragment.SnsFragmentFactory
import sns.profile.edit.internal.CachedSnsProfileRepository
import sns.profile.edit.internal.adapter.SnsProfileEditInternalModuleAdapter
import sns.profile.edit.page.ProfileEditPageComponent
import sns.profile.view.formatter.SnsProfileFormattersComponent

@Module
internal object SnsProfileEditModule {

    @Provides
    fun providesFragmentFactory(modules: Set<@JvmSuppressWildcards SnsFragmentFactory>): FragmentFactory =
        CompositeFragmentFactory(modules)

    @Provides
    fun providesSnsFragmentFactory(factories: Set<@JvmSuppressWildcards SnsFragmentFactory>): SnsFragmentFactory =
        SnsFragmentCompositeFactory(factories)

    /**
     * The places component may be null and is passed through to the page component unchanged.
     */
    @Provides
    @IntoSet
    fun providesModulesFactory(
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository,
        theme: SnsTheme,
        placesComponent: SnsPlacesComponent?,
        formattersComponent: SnsProfileFormattersComponent
    ): SnsFragmentFactory =
        ProfileEditPageComponent.newBuilder()
            .profileRepository(profileRepository)
            .configRepository(configRepository)
            .placesComponent(placesComponent)
            .formattersComponent(formattersComponent)
            .theme(theme)
            .create()
            .fragmentFactory()

    /**
     * The builder list may be null; the internal adapter gets it together with the named default.
     */
    @Provides
    fun moduleAdapter(
        @FromBuilder adapters: List<SnsProfileEditModuleAdapter>?,
        @Named("default") adapter: SnsProfileEditModuleAdapter
    ): SnsProfileEditModuleAdapter =
        SnsProfileEditInternalModuleAdapter(adapter, adapters)

    /**
     * Unqualified SnsProfileRepository injections, including providesModulesFactory, receive this
     * cached wrapper rather than the raw builder repository.
     */
    @Provides
    fun providesProfileRepo(
        @FromBuilder repository: SnsProfileRepository
    ): SnsProfileRepository = CachedSnsProfileRepository(repository)

    @Provides
    fun provides(@FromBuilder theme: SnsTheme?): SnsTheme {
        // A null builder theme falls back to createDefaultTheme().
        return theme ?: createDefaultTheme()
    }
}
