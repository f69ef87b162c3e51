/*
 * Produces the SnsFragmentFactory for the profile-edit modules from five collaborators: the
 * profile and config repositories, a theme, a places component and a formatters component. get()
 * asks each of the five providers for a value, casts it and forwards all five to
 * SnsProfileEditModule.providesModulesFactory through the static method, which rejects a null
 * result. The component uses both entry points. It calls create() to build its provider graph and
 * calls the static method directly from fragmentFactory(), so both paths pass the same arguments
 * in the same order.
 */
package sns.profile.edit;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.androidx.fragment.SnsFragmentFactory;
import sns.profile.view.formatter.SnsProfileFormattersComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModulesFactoryProvider implements Factory {

    private final Provider profileRepositoryProvider;

    private final Provider configRepositoryProvider;

    private final Provider themeProvider;

    private final Provider placesComponentProvider;

    private final Provider formattersComponentProvider;

    /**
     * The providers are raw and untyped, so passing two of them in swapped order still compiles.
     * The mistake then fails with a ClassCastException at the first get().
     */
    public ModulesFactoryProvider(Provider profileRepositoryProvider,
            Provider configRepositoryProvider, Provider themeProvider,
            Provider placesComponentProvider, Provider formattersComponentProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.themeProvider = themeProvider;
        this.placesComponentProvider = placesComponentProvider;
        this.formattersComponentProvider = formattersComponentProvider;
    }

    @Override
    public SnsFragmentFactory get() {
        return provideModulesFactory((SnsProfileRepository) this.profileRepositoryProvider.get(),
                (ConfigRepository) this.configRepositoryProvider.get(),
                (SnsTheme) this.themeProvider.get(),
                (SnsPlacesComponent) this.placesComponentProvider.get(),
                (SnsProfileFormattersComponent) this.formattersComponentProvider.get());
    }

    public static ModulesFactoryProvider create(Provider profileRepositoryProvider,
            Provider configRepositoryProvider, Provider themeProvider,
            Provider placesComponentProvider, Provider formattersComponentProvider) {
        return new ModulesFactoryProvider(profileRepositoryProvider, configRepositoryProvider,
                themeProvider, placesComponentProvider, formattersComponentProvider);
    }

    /**
     * The places component may be null, since the component builder does not require it. What
     * happens with null is decided inside the module, not here.
     */
    public static SnsFragmentFactory provideModulesFactory(SnsProfileRepository profileRepository,
            ConfigRepository configRepository, SnsTheme theme, SnsPlacesComponent placesComponent,
            SnsProfileFormattersComponent formattersComponent) {
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.providesModulesFactory(
                profileRepository, configRepository, theme, placesComponent, formattersComponent));
    }
}
