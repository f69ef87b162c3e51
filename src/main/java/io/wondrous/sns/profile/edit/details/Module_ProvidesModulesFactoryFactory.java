/*
 * Produces an SnsFragmentFactory from six dependencies: profile and config repositories, a theme,
 * a places component, a ProfileEditModulesProvider and a formatters component. get() resolves each
 * provider and passes the values, in the same order, to Module.INSTANCE.providesModulesFactory,
 * whose non-null result is returned. No value is cached, so every get() resolves all six providers
 * and calls the module again.
 */
package io.wondrous.sns.profile.edit.details;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.androidx.fragment.SnsFragmentFactory;
import sns.profile.edit.page.ProfileEditModulesProvider;
import sns.profile.view.formatter.SnsProfileFormattersComponent;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesModulesFactoryFactory implements Factory<SnsFragmentFactory> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsTheme> themeProvider;

  private final Provider<SnsPlacesComponent> placesComponentProvider;

  /**
   * Named modulesProvider but it is a Provider of a ProfileEditModulesProvider; its value is
   * passed on as the module's modulesProvider argument, so the two levels are easy to confuse.
   */
  private final Provider<ProfileEditModulesProvider> modulesProvider;

  private final Provider<SnsProfileFormattersComponent> formattersComponentProvider;

  public Module_ProvidesModulesFactoryFactory(
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsTheme> themeProvider,
      Provider<SnsPlacesComponent> placesComponentProvider,
      Provider<ProfileEditModulesProvider> modulesProvider,
      Provider<SnsProfileFormattersComponent> formattersComponentProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.themeProvider = themeProvider;
    this.placesComponentProvider = placesComponentProvider;
    this.modulesProvider = modulesProvider;
    this.formattersComponentProvider = formattersComponentProvider;
  }

  @Override
  public SnsFragmentFactory get() {
    // Java evaluates these arguments left to right, profile repository first and formatters
    // component last, so a lookup that throws stops the later providers from being resolved.
    return providesModulesFactory(profileRepositoryProvider.get(), configRepositoryProvider.get(), themeProvider.get(), placesComponentProvider.get(), modulesProvider.get(), formattersComponentProvider.get());
  }

  public static Module_ProvidesModulesFactoryFactory create(
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsTheme> themeProvider,
      Provider<SnsPlacesComponent> placesComponentProvider,
      Provider<ProfileEditModulesProvider> modulesProvider,
      Provider<SnsProfileFormattersComponent> formattersComponentProvider) {
    return new Module_ProvidesModulesFactoryFactory(profileRepositoryProvider, configRepositoryProvider, themeProvider, placesComponentProvider, modulesProvider, formattersComponentProvider);
  }

  public static SnsFragmentFactory providesModulesFactory(SnsProfileRepository profileRepository,
      ConfigRepository configRepository, SnsTheme theme, SnsPlacesComponent placesComponent,
      ProfileEditModulesProvider modulesProvider,
      SnsProfileFormattersComponent formattersComponent) {
    // Any null from the module throws a NullPointerException here, so a missing factory shows up
    // as soon as this binding is resolved.
    return Preconditions.checkNotNullFromProvides(Module.INSTANCE.providesModulesFactory(profileRepository, configRepository, theme, placesComponent, modulesProvider, formattersComponent));
  }
}
