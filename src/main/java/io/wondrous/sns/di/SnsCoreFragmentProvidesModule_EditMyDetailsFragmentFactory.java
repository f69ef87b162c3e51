/*
 * Supplies the edit-my-details Fragment by gathering five dependencies, a profile repository, a
 * config repository, a social media navigator, a places component and a profile formatters
 * component, and passing them to SnsCoreFragmentProvidesModule.editMyDetailsFragment. get()
 * resolves all five providers and forwards to the static editMyDetailsFragment, which null-checks
 * the module's result, while create() only builds the factory and resolves nothing.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.socialmedia.SnsSocialMediaNavigator;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsProfileFormattersComponent;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsCoreFragmentProvidesModule_EditMyDetailsFragmentFactory implements Factory {
    /**
     * Each field is a Provider, so nothing here is resolved until get() runs.
     */
    private final Provider<SnsProfileRepository> profileRepositoryProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<SnsSocialMediaNavigator> socialMediaNavigatorProvider;

    private final Provider<SnsPlacesComponent> placesComponentProvider;

    private final Provider<SnsProfileFormattersComponent> formattersComponentProvider;

    public SnsCoreFragmentProvidesModule_EditMyDetailsFragmentFactory(
            Provider<SnsProfileRepository> profileRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsSocialMediaNavigator> socialMediaNavigatorProvider,
            Provider<SnsPlacesComponent> placesComponentProvider,
            Provider<SnsProfileFormattersComponent> formattersComponentProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.socialMediaNavigatorProvider = socialMediaNavigatorProvider;
        this.placesComponentProvider = placesComponentProvider;
        this.formattersComponentProvider = formattersComponentProvider;
    }

    @Override
    public Fragment get() {
        // The five providers are read left to right in the order the module method takes them; if
        // any one of them throws, the fragment is never built.
        return editMyDetailsFragment(profileRepositoryProvider.get(), configRepositoryProvider.get(), socialMediaNavigatorProvider.get(), placesComponentProvider.get(), formattersComponentProvider.get());
    }

    public static SnsCoreFragmentProvidesModule_EditMyDetailsFragmentFactory create(
            Provider<SnsProfileRepository> profileRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<SnsSocialMediaNavigator> socialMediaNavigatorProvider,
            Provider<SnsPlacesComponent> placesComponentProvider,
            Provider<SnsProfileFormattersComponent> formattersComponentProvider) {
        // Arguments are passed in the same order as the constructor's parameters, and since the
        // five types differ, a swap would not compile.
        return new SnsCoreFragmentProvidesModule_EditMyDetailsFragmentFactory(profileRepositoryProvider, configRepositoryProvider, socialMediaNavigatorProvider, placesComponentProvider, formattersComponentProvider);
    }

    public static Fragment editMyDetailsFragment(
            SnsProfileRepository profileRepository, ConfigRepository configRepository,
            SnsSocialMediaNavigator socialMediaNavigator, SnsPlacesComponent placesComponent,
            SnsProfileFormattersComponent formattersComponent) {
        // A static caller that already holds the five objects can use this path and skip the
        // providers; a null result still raises a NullPointerException.
        return Preconditions.checkNotNull(SnsCoreFragmentProvidesModule.editMyDetailsFragment(profileRepository, configRepository, socialMediaNavigator, placesComponent, formattersComponent));
    }
}
